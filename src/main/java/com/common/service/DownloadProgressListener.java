package com.common.service;

import com.common.adwall.DownloadDao;
import com.common.adwall.DownloadSettings;
import com.common.ad.AdManager;
import com.common.config.ApiConfig;
import common.app.AppInfoUtil;
import common.download.http.HttpDownloader;
import common.format.SizeFormatter;
import common.net.HttpUtil;
import common.ui.ApkInstaller;
import common.ui.MessageUtil;
import common.ui.NotificationHelper;

final class DownloadProgressListener implements HttpDownloader.ProgressListener {
	
	final DownloadTask service;
	private final NotificationHelper notifier;
	private final DownloadSettings settings;
	
	DownloadProgressListener(DownloadTask task, NotificationHelper helper,
			DownloadSettings downloadSettings) {
		service = task;
		notifier = helper;
		settings = downloadSettings;
	}
	
	@Override
	public final void onProgress(int currentProgress, int totalProgress,
			int speed, boolean fail) {
		
		int percent = totalProgress != 0 ? currentProgress * 100
				/ totalProgress : 0;
		
		// notify progress
		notifier.show(settings.ad.title, "Progress:" + percent + "%  Speed:"
				+ SizeFormatter.format(speed) + "/s", 0);
		
		// download failed
		if (fail == true) {
			// remove the progress notification
			notifier.cancel();
			service.service.stopHandler.obtainMessage(0).sendToTarget();
			return;
		}
		
		// download complete
		if (currentProgress >= totalProgress) {
			notifier.cancel();
			
			// start install
			ApkInstaller.install(service.service, service.service.appInfo);
			
			// save record
			DownloadDao dao = new DownloadDao(service.service);
			if (dao.exists(settings.ad.packageName, settings.ad.downloadUrl)) {
				dao.record(settings.ad.appId, settings.ad.appName,
						settings.ad.packageName, settings.ad.downloadUrl,
						settings.adId, 1, 0);
			} else {
				dao.insertRecord(settings.ad.appId, settings.ad.appName,
						settings.ad.packageName, settings.ad.downloadUrl,
						settings.adId, 1, 0);
			}
			
			// notify server
			try {
				String[] packageInfo = AppInfoUtil
						.getAppInfo(service.service);
				StringBuilder url = new StringBuilder(
						String.valueOf(ApiConfig.baseUrl))
						.append("announce_download.php?userid=")
						.append(AdManager.getUserId(
								service.service))
						.append("&product=").append(packageInfo[0])
						.append("&ad=")
						.append(settings.adId);
				
				String result = HttpUtil.get(url
						.toString());
				int downloadAnnSuccess = Integer.parseInt(result);
				MessageUtil
						.logDebug(
								getClass(),
								"notify download post："
										+ (downloadAnnSuccess == 1 ? "success"
												: "fail"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
