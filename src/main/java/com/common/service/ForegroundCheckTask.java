/*
 * Runs on a timer thread and checks which activity is on top, to show or hide the floating ad and
 * to arm a stop timer. When another app is on top it hides the ad and arms stopRunnable for 10
 * minutes. When MainActivity is on top it hides the ad. When any other activity of this app is on
 * top it shows the ad. Both in-app cases cancel a pending stop.
 */
package com.common.service;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.common.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

final class ForegroundCheckTask extends TimerTask {
	
	final BWS service;
	ActivityManager activityManager;
	
	ForegroundCheckTask(BWS bws) {
		service = bws;
		activityManager = (ActivityManager) service
				.getSystemService(BWS.ACTIVITY_SERVICE);
	}
	
	@Override
	public final void run() {
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(1);
		ComponentName topActivity = tasks.get(0).topActivity;
		
		if (!topActivity.getPackageName().equals(
				service.getApplicationContext().getPackageName())) {// other
																	// apps
			service.handler.obtainMessage(3).sendToTarget();
			
			// timerStarted makes the stop post happen once per stretch in the background rather
			// than on every tick; BWS.startCount counts those starts.
			if (!service.timerStarted) {
				service.timerHandler.postDelayed(service.stopRunnable, 600000);// 10
																				// minutes
				service.timerStarted = true;
				
				System.out.println("start:" + ++BWS.startCount);
			}
		}
		else if (MainActivity.class.getName().equals(
				topActivity.getClassName())) {
			service.handler.obtainMessage(3).sendToTarget();
			
			if (service.timerStarted) {
				service.timerHandler.removeCallbacks(service.stopRunnable);
				service.timerStarted = false;
				
				System.out.println("stop:" + BWS.startCount);
			}
		}
		else {// another activity of this app
			service.handler.obtainMessage(2).sendToTarget();
			
			if (service.timerStarted) {
				service.timerHandler.removeCallbacks(service.stopRunnable);
				service.timerStarted = false;
				
				System.out.println("stop:" + BWS.startCount);
			}
		}
	}
}
