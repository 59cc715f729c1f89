/*
 * Read task that stores the download_state of the first file_download row matching the url in
 * result, leaving it null when none matches.
 */
package common.file.download;

import android.database.sqlite.SQLiteDatabase;

import common.db.ReadTask;

final class QueryDownloadState extends ReadTask {
    private final String url;

    QueryDownloadState(String url) {
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        String sql = "select download_state from file_download where url = ?";
        cursor = database.rawQuery(sql, new String[]{url});
        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("download_state"));
            return;
        }
    }
}
