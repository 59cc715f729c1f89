package com.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.ad.AdManager;

/**
 * 广告通知服务：随机显示一条通知广告并接收其点击
 */
public class ANS extends Service {
	private AdManager adManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		adManager = new AdManager(this);
		adManager.registerClickReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		adManager.showRandomAdNotification(new ServiceStopHandler(this));
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		adManager.unregisterClickReceiver();
		super.onDestroy();
	}
}
