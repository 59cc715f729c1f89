package com.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.common.adwall.DownloadSettings;

import common.file.apk.ApkFiles;

/**
 * 通知广告下载服务：下载被点击的广告 APK 并安装
 */
public class ANHS extends Service {
	/** 安装所需：下载的 APK 路径 */
	String apkPath;

	final Handler stopHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DownloadSettings settings = (DownloadSettings) intent.getSerializableExtra("adinfo");
		apkPath = ApkFiles.getApkPath(settings.detail.downloadUrl);
		new DownloadTask(this, settings).start();
		return START_NOT_STICKY;
	}
}
