/*
 * Stops the ANS instance when message code 1 arrives; every other code is ignored.
 */
package com.common.service;

import android.os.Handler;
import android.os.Message;

final class ServiceStopHandler extends Handler {
	
	final ANS service;
	
	ServiceStopHandler(ANS ans) {
		service = ans;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			service.stopSelf();
			break;
		}
	}
}
