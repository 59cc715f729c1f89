package com.common.adwall;

import android.database.sqlite.SQLiteDatabase;

import common.db.ReadTask;

final class FindFinishRecord extends ReadTask {

	private final String column;
	private final String value;

	FindFinishRecord(String column, String value) {
		this.column = column;
		this.value = value;
	}

	@Override
	public void execute(SQLiteDatabase db) {
		cursor = db.rawQuery("select apk_packname, apk_versioncode, file_state"
				+ " from file_download_finish where " + column + " = ?",
				new String[] { value });
		if (cursor.moveToNext()) {
			AdItem item = new AdItem();
			item.packName = cursor.getString(0);
			item.versionCode = cursor.getInt(1);
			item.state = cursor.getInt(2);
			result = item;
		}
	}
}
