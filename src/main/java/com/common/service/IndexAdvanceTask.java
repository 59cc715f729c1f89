/*
 * Advances the current ad index with wrap-around and sends code 4 carrying that index to the
 * handler; with three ads, index 2 moves to 0.
 */
package com.common.service;

import android.os.Message;

final class IndexAdvanceTask implements Runnable {
	final BWS service;
	
	IndexAdvanceTask(BWS adService) {
		service = adService;
	}
	
	@Override
	public final void run() {
		service.currentIndex++;
		if (service.currentIndex >= service.adList.size())
			service.currentIndex = 0;
		
		Message message = service.handler.obtainMessage(4);
		message.arg1 = service.currentIndex;
		message.sendToTarget();
	}
}
