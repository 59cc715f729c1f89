package com.common.adwall;

import android.os.Message;

import com.common.download.DownloadListener;

final class DownloadCallback implements DownloadListener {
	
	final DownloadRunnable owner;
	
	private final String url;
	private final String packName;
	
	DownloadCallback(DownloadRunnable owner, final String url, final String packName) {
		this.owner = owner;
		this.url = url;
		this.packName = packName;
	}

	@Override
	public void onInterrupted() {
		Message msg = Message.obtain(owner.owner.uiHandler, 1, url);
		msg.sendToTarget();
	}

	@Override
	public void onComplete() {
		Message msg = Message.obtain(owner.owner.uiHandler, 2, url);
		msg.sendToTarget();
		owner.owner.change(url, packName, 1);  
	}

}
