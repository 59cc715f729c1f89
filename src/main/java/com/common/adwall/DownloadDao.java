package com.common.adwall;

import android.content.Context;

import common.db.ReadTask;
import common.file.download.db.DownloadDatabase;

/**
 * 下载完成记录 dao（表 file_download_finish）
 */
public final class DownloadDao {

	private DownloadDatabase db;

	public DownloadDao(Context context) {
		db = DownloadDatabase.getInstance(context);
	}

	private Object read(ReadTask task) {
		db.read(task);
		return task.result;
	}

	private AdItem find(String column, String value) {
		return (AdItem) read(new FindFinishRecord(column, value));
	}

	/** 是否存在该 url 的记录 */
	public boolean exists(String packName, String url) {
		return find("file_url", url) != null;
	}

	/** 更新记录为下载完成 */
	public void record(String md5, String packName, int versionCode, int apkId,
			int from, int coin, String url) {
		db.write(new UpdateFinishRecord(md5, packName, versionCode, apkId,
				from, coin, url));
	}

	/** 新增下载完成记录 */
	public void insertRecord(String md5, String packName, int versionCode,
			int apkId, int from, int coin, String url) {
		db.write(new InsertFinishRecord(url));
		record(md5, packName, versionCode, apkId, from, coin, url);
	}

	/** 下载完成记录的状态，无记录时为0 */
	public int getState(String url) {
		AdItem item = find("file_url", url);
		return item != null ? item.state : 0;
	}

	/** true：没有该 md5 的记录 */
	public boolean lacksMd5(String md5) {
		return find("file_md5", md5) == null;
	}

	/** true：没有该包名与版本的记录 */
	public boolean lacksPackage(String packName, int versionCode) {
		return getByPackage(packName, versionCode) == null;
	}

	public AdItem getByPackage(String packName, int versionCode) {
		return (AdItem) read(new LoadFinishRecord(packName, versionCode));
	}

	public AdItem getByMd5(String md5) {
		AdItem item = find("file_md5", md5);
		return item != null ? getByPackage(item.packName, item.versionCode) : null;
	}

	public void markFinishedByPackage(String packName, int versionCode) {
		db.write(new MarkFinishedByPackage(packName, versionCode));
	}

	public void markFinishedByMd5(String md5) {
		db.write(new MarkFinishedByMd5(md5));
	}
}
