package com.common.adwall;

import common.file.apk.ApkFiles;
import common.ui.InstallUtil;

final class InstallAppRunnable implements Runnable {
	
	final AdWallBridge owner;
	
	private final String url;
	
	InstallAppRunnable(AdWallBridge owner, String url) {
		this.owner = owner;
		this.url = url;
	}



	@Override
	public void run() {
		InstallUtil.install(owner.context, ApkFiles.getApkPath(url));
	}

}
