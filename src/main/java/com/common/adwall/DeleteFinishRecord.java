package com.common.adwall;

import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class DeleteFinishRecord extends WriteTask {
	
    private final String packName;
   private final int versionCode;

    DeleteFinishRecord(String packName, int versionCode) {
        this.packName = packName;
        this.versionCode = versionCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
	String stmt = "delete from file_download_finish"+
	     " where apk_packname = ? "+
	     "and apk_versioncode = " + versionCode;
	 db.execSQL(stmt, new Object[] { String.valueOf(packName) });
    }
}
