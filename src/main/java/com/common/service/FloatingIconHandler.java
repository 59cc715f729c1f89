/*
 * Updates the floating icon's dot on the handler's thread by message code: 2 lights it, 3 darkens
 * it and 4 shows the container. Any other code, including 1, hides the dot.
 */
package com.common.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FloatingIconHandler extends Handler {
	
	final WS service;
	
	FloatingIconHandler(WS ws) {
		service = ws;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 2 :// light up
				// At a screen edge the dot keeps the image for that side, so codes 2 and 3 differ
				// only when the icon is away from the edges.
				if (!service.atEdge) {
					service.dotView
							.setImageBitmap(service.dotLight);
				}
				else if (service.leftSide) {
					service.dotView
							.setImageBitmap(service.pressed);
				}
				else {
					service.dotView
							.setImageBitmap(service.dotRight);
				}
				service.dotView.setVisibility(View.VISIBLE);
				break;
			case 3 :// long light
				if (!service.atEdge) {
					service.dotView
							.setImageBitmap(service.dotDark);
				}
				else if (service.leftSide) {
					service.dotView
							.setImageBitmap(service.pressed);
				}
				else {
					service.dotView
							.setImageBitmap(service.dotRight);
				}
				service.dotView.setVisibility(View.VISIBLE);
				break;
			case 4 :// show
				service.container.setVisibility(View.VISIBLE);
				break;
			default :
				service.dotView.setVisibility(View.INVISIBLE);
				break;
		}
	}
}
