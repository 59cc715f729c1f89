/*
 * Read task that leaves result null when no file_download row has the url, and sets it to false
 * when one does.
 */
package common.file.download;

import android.database.sqlite.SQLiteDatabase;

import common.db.ReadTask;

final class DownloadExistsQuery extends ReadTask {
    private final String url;

    DownloadExistsQuery(String url) {
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        String sql = "select * from file_download where url = ?";
        cursor = database.rawQuery(sql, new String[]{url});
        if (cursor.moveToNext()) {
            result = false;// 已经存在
            return;
        }
    }

}
