package com.common.adwall;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.webkit.WebView;

import com.common.receiver.StateChangeReceiver;

import common.ui.PrefsHelper;

public final class AdWallBridge {
	
	private StateChangeReceiver stateReceiver;
	Context context;
	WebView webView;
	PrefsHelper prefs;
	int maxCoins;
	final Handler uiHandler = new WallMessageHandler(this);
	private Handler handler = new Handler();
	
	public AdWallBridge(final Context context, final WebView webView) {
		this.prefs = new PrefsHelper(context, "ad");
		this.context = context;
		this.webView = webView;
		stateReceiver = new StateChangeReceiver(
				new StateChangeListener(this, webView));
		context.registerReceiver(stateReceiver, new IntentFilter(
				context.getPackageName() + "action_ad_state_changed"));
		maxCoins = prefs.getInt("maxcoins", 0);
	}
	
	public void downloadApk(final String url, final String packName, 
			final String md5, final String appName, final String versionCode, 
			final String apkId, final String coin) {
		handler.post(new DownloadRunnable(this, url, apkId, md5, appName, 
				packName, versionCode, coin));
		
	}
	
	public void uninstallApk(final String url, final String packName) {	
		
		handler.post(new UninstallAppRunnable(this, packName));
	}
	
	public void openApk(final String url, final String packName) {	
		
        handler.post(new OpenAppRunnable(this, packName));
	}
	
	public void installApk(final String url, final String packName) {
		 
		handler.post(new InstallAppRunnable(this, url));
	}
	
	public void remove() {
		
		handler.post(new ShowCoinsDialogRunnable(this));
	}
	
	public void send(String packNames, String versionCodes) {
		
		handler.post(new CheckVersionsRunnable(this, packNames, versionCodes));
	}
	
	public void change(String url, String packName, int state) {
		handler.post(new PushStateToWebRunnable(this, url, 
				packName, state));
	}

	public void finish() {
		
		handler.post(new FinishRunnable(this));
	}
	
	public void unregisterReceiver() {
		context.unregisterReceiver(stateReceiver);
	}

}
