package com.common.adwall;

import android.content.Context;
import android.content.Intent;

import common.ui.ConfirmDialog;

final class OpenAppRunnable implements Runnable {
	
	 final AdWallBridge owner;
	
	private final String packName;
	
	 OpenAppRunnable(AdWallBridge owner, String packName) {
		this.owner = owner;
		this.packName = packName;
	}
	
	


	@Override
	public void run() {
		Context context = owner.context;
		try {
			Intent intent = context.getPackageManager()
			.getLaunchIntentForPackage(packName);
			context.startActivity(intent);
		}catch (Exception e) {
			new ConfirmDialog(context).showDialog("此应用程序没有界面",null);
		}
	}

}
