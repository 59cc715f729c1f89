/*
 * Shows a download's progress in a notification and, once the download completes, installs the
 * APK, records it and tells the server. On failure the notification is cleared and code 0 is
 * posted to the service's stopHandler. Completion is reached when current is at least total, and
 * install reads task.service.apkPath.
 */
package com.common.service;

import com.common.adwall.DownloadDao;
import com.common.adwall.DownloadSettings;
import com.common.ad.AdManager;
import com.common.api.ApiConfig;
import common.app.AppUtil;
import common.download.http.HttpDownloader;
import common.net.HttpUtil;
import common.text.StringUtil;
import common.ui.InstallUtil;
import common.ui.MessageUtil;
import common.ui.NotificationHelper;

final class DownloadProgressListener implements HttpDownloader.ProgressListener {
	
	final DownloadTask task;
	private final NotificationHelper notifier;
	private final DownloadSettings settings;
	
	DownloadProgressListener(DownloadTask task, NotificationHelper helper,
			DownloadSettings downloadSettings) {
		this.task = task;
		notifier = helper;
		settings = downloadSettings;
	}
	
	@Override
	public final void onProgress(int currentProgress, int totalProgress,
			int speed, boolean fail) {
		
		// Multiplying in long stops large byte counts from overflowing int: 512 of 2048 gives
		// 51200 / 2048 = 25. A total of 0 gives 0 instead of dividing by zero.
		int percent = totalProgress != 0 ? (int) (currentProgress * 100L
				/ totalProgress) : 0;
		
		// notify progress
		notifier.show(settings.detail.title, "Progress:" + percent + "%  Speed:"
				+ StringUtil.formatFileSize(speed) + "/s", 0);
		
		// download failed
		if (fail) {
			// remove the progress notification
			notifier.cancel();
			task.service.stopHandler.obtainMessage(0).sendToTarget();
			return;
		}
		
		// download complete
		if (currentProgress >= totalProgress) {
			notifier.cancel();
			
			// start install
			InstallUtil.install(task.service, task.service.apkPath);
			
			// save record
			DownloadDao dao = new DownloadDao(task.service);
			// An existing record for this package and URL goes through record, otherwise
			// insertRecord adds one; both get the same fields.
			if (dao.exists(settings.detail.packageName, settings.detail.downloadUrl)) {
				dao.record(settings.detail.md5, settings.detail.packageName,
						settings.detail.versionCode, settings.id, 1, 0,
						settings.detail.downloadUrl);
			} else {
				dao.insertRecord(settings.detail.md5, settings.detail.packageName,
						settings.detail.versionCode, settings.id, 1, 0,
						settings.detail.downloadUrl);
			}
			
			// notify server
			try {
				// Any failure here is caught and only printed, so the downloader never sees it:
				// network errors, a missing product entry or a non-numeric reply.
				String[] productInfo = AppUtil
						.getProductInfo(task.service);
				StringBuilder url = new StringBuilder(
						ApiConfig.serverUrl)
						.append("announce_download.php?userid=")
						.append(AdManager.getUserId(
								task.service))
						.append("&product=").append(productInfo[0])
						.append("&ad=")
						.append(settings.id);
				
				String result = HttpUtil.getString(url
						.toString());
				// The reply must parse as an integer; 1 is logged as success and any other number
				// as fail.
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
