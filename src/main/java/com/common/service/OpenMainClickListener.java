/*
 * Opens MainActivity tagged as coming from the floating view, in a new task because the start
 * comes from outside an activity, then sends code 3 to the handler.
 */
package com.common.service;

import android.content.Intent;
import android.view.View;

import com.common.activity.MainActivity;

final class OpenMainClickListener implements View.OnClickListener {
	
	final BWS service;
	
	OpenMainClickListener(BWS bws) {
		service = bws;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(service.getApplicationContext(),
				MainActivity.class).putExtra("from", "fromFloating");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
		
		service.handler.obtainMessage(3).sendToTarget();
	}
}
