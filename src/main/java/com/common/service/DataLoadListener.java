/*
 * Forwards both the first load and every later update of the ad wall list to the BWS instance's
 * updateAdList, handling the two alike.
 */
package com.common.service;

import com.common.ad.AdWallListener;

import java.util.ArrayList;

final class DataLoadListener implements AdWallListener {
	
	final BWS service;
	
	DataLoadListener(BWS adService) {
		service = adService;
	}
	
	@Override
	public final void onAdWallLoaded(ArrayList ads) {
		service.updateAdList(ads);
	}
	
	@Override
	public final void onAdWallUpdated(ArrayList ads) {
		service.updateAdList(ads);
	}
	
}
