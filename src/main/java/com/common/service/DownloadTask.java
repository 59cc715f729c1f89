package com.common.service;

import android.content.Intent;

import com.common.adwall.DownloadSettings;

import common.download.http.HttpDownloader;
import common.ui.NotificationHelper;

final class DownloadTask extends Thread {

	final ANHS service;
	private final DownloadSettings settings;

	DownloadTask(ANHS anhs, DownloadSettings downloadSettings) {
		service = anhs;
		settings = downloadSettings;
	}

	@Override
	public final void run() {
		NotificationHelper helper = new NotificationHelper(service, settings.id,
				settings.detail.title, 0, new Intent());
		new HttpDownloader(service, settings.detail.downloadUrl, service.apkPath,
				new DownloadProgressListener(this, helper, settings)).download();
	}
}
