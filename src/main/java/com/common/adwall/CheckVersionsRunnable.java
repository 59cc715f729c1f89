package com.common.adwall;

import android.content.pm.PackageInfo;

import common.app.AppUtil;

final class CheckVersionsRunnable implements Runnable {
	
	 final AdWallBridge owner;
	
	private final String packNames;
	private final String versionCodes;
	
	 CheckVersionsRunnable(AdWallBridge owner,
		String packNames, String versionCodes) {
		this.owner = owner;
		this.packNames = packNames;
		this.versionCodes = versionCodes;
	}



	@Override
	public void run() {
		String[] packNameArray = packNames.split(",");
		String[] versionCodeArray = versionCodes.split(",");
		for (int i = 0; i < packNameArray.length && i < versionCodeArray.length; i++) {
			if (!packNameArray[i].equals("")
					&& !versionCodeArray[i].equals("")) {
				PackageInfo packageInfo = AppUtil.getPackageInfo(
						owner.context, packNameArray[i]);
				if (packageInfo != null) {
					try {
						if (packageInfo.versionCode == Integer
								.parseInt(versionCodeArray[i])) {
							owner.webView
									.loadUrl("javascript:change('','"
											+ packNameArray[i] + "',2)");
						} else if (packageInfo.versionCode < Integer
								.parseInt(versionCodeArray[i])) {
							owner.webView
									.loadUrl("javascript:change('','"
											+ packNameArray[i] + "',3)");
						}
					} catch (Exception e) {
					}
				} 
			}
		}
		owner.webView.loadUrl("javascript:coin('" + owner.prefs.getInt(
				"coins", 0) + "')");
	}
	
}
