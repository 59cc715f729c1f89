/*
 * Drives the floating ad window of a BWS instance by message code on the handler's thread. Code 1
 * rotates the ad, 2 shows the ad view and 3 hides it, and both keep the visible flag in step. Code
 * 4 swaps in the ad at index arg1.
 */
package com.common.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.common.adwall.AdItem;
import common.image.ImageLoader;
import common.ui.RandomUtil;

final class FloatingAdHandler extends Handler {
	
	final BWS service;
	
	FloatingAdHandler(BWS bws) {
		service = bws;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 1 :
				service.rotateAd();
				break;
			case 2 :
				service.adView.setVisibility(View.VISIBLE);
				service.visible = true;
				break;
			case 3 :
				service.adView.setVisibility(View.INVISIBLE);
				service.visible = false;
				break;
			case 4 :
				if (service.visible) {
					// One of two system window animations is picked at random and set on the
					// shared layoutParams before the view is removed and added again.
					if (RandomUtil.randomBetween(0, 2) == 0) {
						service.layoutParams.windowAnimations =
								android.R.style.Animation_InputMethod;
					}
					else {
						service.layoutParams.windowAnimations =
								android.R.style.Animation_Translucent;
					}
					
					service.removeAdView();
					AdItem item = (AdItem) service.adList.get(message.arg1);
					service.adView.setVisibility(View.VISIBLE);
					ImageLoader.display(item.imageUrl,
							service.imageView, service.adView);
					service.titleView.setText(item.title);
					service.descView.setText(item.description);
					
					service.addAdView();
				}
				// This is posted after every code-4 message, even while the view is hidden, so
				// rotation keeps going every 15 seconds.
				service.handler.postDelayed(service.rotateRunnable,
						15000l);
				break;
			default :
				break;
		}
	}
}
