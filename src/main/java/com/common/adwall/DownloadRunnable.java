package com.common.adwall;

import android.os.Message;

import com.common.download.AdDialogBuilder;
import com.common.download.AdLookup;

final class DownloadRunnable implements Runnable {
	
	 final AdWallBridge owner;
	
	private final String url;
	private final String apkId;
	private final String md5;
	private final String appName;
	private final String packName;
	private final String versionCode;
	private final String coin;
	
	 DownloadRunnable(AdWallBridge owner,
		final String url, final String apkId, final String md5, 
		final String appName, final String packName,
		final String versionCode, final String coin) {
		this.owner = owner;
		this.url = url;
		this.apkId = apkId;
		this.md5 = md5;
		this.appName = appName;
		this.packName = packName;
		this.versionCode = versionCode;
		this.coin = coin;
	}

	@Override
	public void run() {
		if (AdLookup.findByUrl(url) == null) {
			AdItem info = new AdItem();
			info.apkId = Integer.parseInt(apkId);
			info.url = url;
			info.md5 = md5;
			info.appName = appName;
			info.packName = packName;
			info.versionCode = Integer.parseInt(versionCode);
	 		info.coin = Integer.parseInt(coin);
			AdDialogBuilder dialog = AdDialogBuilder.create(owner.context, info, true, 
					new DownloadCallback(this, url, packName));
			dialog.show();
		}
		else {
			Message msg = Message.obtain(owner.uiHandler, 3, url);
			msg.sendToTarget();
		}
	}

}
