/*
 * Calls stopSelf on its BWS instance when run.
 */
package com.common.service;

final class ServiceStopTask implements Runnable {
	final BWS service;
	
	ServiceStopTask(BWS adService) {
		service = adService;
	}
	
	@Override
	public final void run() {
		service.stopSelf();
	}
}
