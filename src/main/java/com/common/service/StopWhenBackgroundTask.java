/*
 * Timer task that calls stopSelf on a WS instance once the top task belongs to another package.
 */
package com.common.service;

import android.app.ActivityManager;
import android.content.ComponentName;

import java.util.List;
import java.util.TimerTask;

final class StopWhenBackgroundTask extends TimerTask {
	
	final WS service;
	ActivityManager activityManager;
	
	StopWhenBackgroundTask(WS ws) {
		service = ws;
		activityManager = (ActivityManager) service
				.getSystemService(WS.ACTIVITY_SERVICE);
	}
	
	@Override
	public final void run() {
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(1);
		// getRunningTasks(1) returns at most one entry, the most recent task, and the package of
		// its top activity is the one compared.
		ComponentName topActivity = tasks.get(0).topActivity;
		
		if (!topActivity.getPackageName().equals(
				service.getApplicationContext().getPackageName())) {// now not in
																// this app
			service.stopSelf();
		}
	}
}
