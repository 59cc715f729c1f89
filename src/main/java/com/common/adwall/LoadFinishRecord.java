package com.common.adwall;

import android.database.sqlite.SQLiteDatabase;

import common.db.ReadTask;

final class LoadFinishRecord extends ReadTask {

	private final String packName;
	private final int versionCode;
	
	LoadFinishRecord(String packName, int versionCode) {
		this.packName = packName;
		this.versionCode = versionCode;
	}
	
	@Override
	public void execute(SQLiteDatabase db) {
	    String stmt = "select * from file_download_finish"+
                " where apk_packname = ? "+
                "and apk_versioncode = " + versionCode;
           cursor = db.rawQuery(stmt, new String[] { String.valueOf(packName) });
            if (cursor.moveToNext()) {
                AdItem item = new AdItem();
                item.url = cursor.getString(cursor
                        .getColumnIndex("file_url"));
                item.md5 = cursor.getString(cursor
                        .getColumnIndex("file_md5"));
                item.packName = cursor.getString(cursor
                        .getColumnIndex("apk_packname"));
                item.versionCode = cursor.getInt(cursor
                        .getColumnIndex("apk_versioncode"));
                item.apkId = cursor.getInt(cursor
                        .getColumnIndex("apk_id"));
                item.state = cursor.getInt(cursor
                        .getColumnIndex("file_state"));
                item.from = cursor.getInt(cursor
                        .getColumnIndex("apk_from"));
               item.coin = cursor.getInt(cursor
                               .getColumnIndex("apk_coin"));
                result = item;
           }
	}
	
}
