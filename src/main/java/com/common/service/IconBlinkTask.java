/*
 * Plays one random blink pattern for the floating dot of a WS instance. It sleeps on the timer
 * thread and sends handler codes 2 (light), 3 (dark) and 1 (off), so the images change on the
 * handler's thread.
 */
package com.common.service;

import common.ui.RandomUtil;

import java.util.TimerTask;

final class IconBlinkTask extends TimerTask {
	
	final WS service;
	
	IconBlinkTask(WS ws) {
		service = ws;
	}
	
	@Override
	public final void run() {
		if (RandomUtil.randomBetween(0, 4) != 0) { // blink
			// The bound is drawn again on every check of the loop, so the number of blinks depends
			// on each fresh draw.
			for (int i = 0; i < RandomUtil.randomBetween(1, 4); i++) {
				// light up
				try {
					// An interrupted sleep is only printed, and the pattern carries on.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				service.handler.obtainMessage(2).sendToTarget();
				
				// light down
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				service.handler.obtainMessage(1).sendToTarget();
			}
		}
		else { // long light
			service.handler.obtainMessage(3).sendToTarget();
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			service.handler.obtainMessage(1).sendToTarget();
			
			if (RandomUtil.randomBetween(0, 2) == 0) { // blink again
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				service.handler.obtainMessage(2).sendToTarget();
				
				// light down
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				service.handler.obtainMessage(1).sendToTarget();
			}
		}
	}
}
