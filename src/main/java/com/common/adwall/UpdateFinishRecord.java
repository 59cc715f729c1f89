package com.common.adwall;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class UpdateFinishRecord extends WriteTask {
	
	private final String md5;
	private final String packName;
	private final int versionCode;
	private final int apkId;
	private final int from;
	private final int coin;
	private final int state;
	private final String url;
	
	UpdateFinishRecord(String md5, String packName,
		int versionCode, int apkId, int from, int coin,
		String url) {
		this.md5 = md5;
		this.packName = packName;
		this.versionCode = versionCode;
		this.apkId = apkId;
		this.from = from;
		this.coin = coin;
		this.state = 3;
		this.url = url;
	}

    @Override
    public void execute(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("file_md5", md5);
        values.put("apk_packname", packName);
        values.put("apk_versioncode", versionCode);
        values.put("apk_id", apkId);
        values.put("apk_from", from);
        values.put("apk_coin", coin);
        values.put("file_state", state);
        db.update("file_download_finish", values, 
		    "file_url = ?", new String[] { String.valueOf(url) });
    }
}
