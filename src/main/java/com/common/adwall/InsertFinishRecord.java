package com.common.adwall;

import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class InsertFinishRecord extends WriteTask {

	private final String url;

	InsertFinishRecord(String url) {
		this.url = url;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		db.execSQL("insert or ignore into file_download_finish (file_url) values (?)",
				new Object[] { url });
	}
}
