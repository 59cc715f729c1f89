package com.common.adwall;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class MarkFinishedByPackage extends WriteTask {
	
    private final int state;
    private final String packName;
    private final int versionCode;

    MarkFinishedByPackage(String packName, int versionCode) {
		this.state = 4;
        this.packName = packName;
        this.versionCode = versionCode;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("file_state", state);
        db.update("file_download_finish", values,
                "apk_packname = ? "
                        + "and apk_versioncode"
                        + " = " + versionCode, new String[] { String.valueOf(packName) });
    }
}
