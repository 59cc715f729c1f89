package com.common.adwall;

import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class InsertFinishRecord extends WriteTask {

	final DownloadDao dao;
	private final String url;

	InsertFinishRecord(DownloadDao dao, String url) {
		this.dao = dao;
		this.url = url;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("insert or ignore into file_download_finish (file_url) values (?)",
				new Object[] { url });
	}
}
