package com.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.common.adwall.AdWallBridge;
import com.common.api.ApiConfig;

import common.app.AppUtil;
import common.ui.PrefsHelper;

/**
 * 广告墙：WebView 显示广告墙页面，AdWallBridge 为页面的 JS 接口 adwall
 */
public class MainActivity extends Activity {
	private AdWallBridge bridge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		bridge = new AdWallBridge(this, webView);
		webView.addJavascriptInterface(bridge, "adwall");
		setContentView(webView);
		webView.loadUrl(ApiConfig.serverUrl + "wall.html?userid="
				+ new PrefsHelper(this, "ad").getLong("userid") + "&product="
				+ AppUtil.getProductInfo(this)[0]);
	}

	@Override
	protected void onDestroy() {
		bridge.unregisterReceiver();
		super.onDestroy();
	}
}
