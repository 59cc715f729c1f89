package com.common.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.common.adwall.AdItem;
import com.common.adwall.DownloadDao;

import common.download.http.HttpDownloader;
import common.file.apk.ApkFiles;

/**
 * 广告下载对话框：确认后下载 APK，记录下载完成并通知 listener
 */
public final class AdDialogBuilder implements DialogInterface.OnClickListener,
		Runnable, HttpDownloader.ProgressListener {
	private final Context context;
	private final AdItem item;
	private final boolean fromWall;
	private final DownloadListener listener;

	private AdDialogBuilder(Context context, AdItem item, boolean fromWall,
			DownloadListener listener) {
		this.context = context;
		this.item = item;
		this.fromWall = fromWall;
		this.listener = listener;
	}

	public static AdDialogBuilder create(Context context, AdItem item,
			boolean fromWall, DownloadListener listener) {
		return new AdDialogBuilder(context, item, fromWall, listener);
	}

	public final void show() {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(item.appName)
				.setMessage("\u4e0b\u8f7d" + item.appName + "\uff1f")
				.setPositiveButton("\u786e\u5b9a", this)
				.setNegativeButton("\u53d6\u6d88", null).create();
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AdLookup.queue.put(item.url, item);
		new Thread(this).start();
	}

	@Override
	public final void run() {
		boolean complete = new HttpDownloader(context, item.url,
				ApkFiles.getApkPath(item.url), this).download();
		if (complete) {
			new DownloadDao(context).insertRecord(item.md5, item.packName,
					item.versionCode, item.apkId, fromWall ? 2 : 0, item.coin, item.url);
		}
		AdLookup.queue.remove(item.url);
		if (listener != null) {
			if (complete) {
				listener.onComplete();
			} else {
				listener.onInterrupted();
			}
		}
	}

	@Override
	public final void onProgress(int currentProgress, int totalProgress,
			int speed, boolean fail) {
	}
}
