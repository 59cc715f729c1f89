package com.common.adwall;

import android.content.Intent;
import android.webkit.WebView;

import com.common.event.IntentCallback;

final class StateChangeListener implements IntentCallback {
	
	final AdWallBridge owner;
	
	private final WebView webView;
	
	StateChangeListener(AdWallBridge owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}

	@Override
	public void onReceive(Intent intent) {
		AdItem item = (AdItem) intent
				.getSerializableExtra("adwallstateinfo");
		if (item.state == 4) {
			this.webView.loadUrl("javascript:change('','" + item.packName + "',2)");
			int coins = owner.prefs.getInt("coins", 0);
			this.webView.loadUrl("javascript:coin('" + coins + "')");
		}
	}

}
