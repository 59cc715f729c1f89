package com.common.adwall;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class MarkFinishedByMd5 extends WriteTask {

     private final int state;

    private final String md5;

   MarkFinishedByMd5(String md5) {
		this.state = 4;
        this.md5 = md5;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("file_state", state);
        db.update("file_download_finish", values,
                "file_md5 = ?", new String[] { String.valueOf(md5) });
    }
}
