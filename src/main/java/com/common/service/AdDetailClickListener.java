/*
 * On click, opens an AdDialogBuilder dialog for the ad at the service's current index, passing
 * false and null as the remaining arguments.
 */
package com.common.service;

import android.view.View;

import com.common.adwall.AdItem;
import com.common.download.AdDialogBuilder;

final class AdDetailClickListener implements View.OnClickListener {
	
	final BWS service;
	
	AdDetailClickListener(BWS bws) {
		service = bws;
	}
	
	@Override
	public final void onClick(View v) {
		AdItem model = (AdItem) service.adList.get(service.currentIndex);
		
		AdDialogBuilder.create(service, model, false,
				null).show();
	}
}
