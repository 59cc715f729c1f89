package com.common.adwall;

import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class DeleteFinishRecord extends WriteTask {
	
    final DownloadDao dao;
    private final String packName;
   private final int versionCode;

    DeleteFinishRecord(DownloadDao dao, String packName, int versionCode) {
        this.dao = dao;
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
