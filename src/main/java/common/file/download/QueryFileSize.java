/*
 * Read task that stores the file_size of the first file_download row matching the url in result,
 * leaving it null when none matches.
 */
package common.file.download;

import android.database.sqlite.SQLiteDatabase;

import common.db.ReadTask;

final class QueryFileSize extends ReadTask {
    private final String url;

    QueryFileSize(String url) {
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        String sql = "select file_size from file_download where url = ?";
        cursor = database.rawQuery(sql, new String[]{url});
        if (cursor.moveToNext()) {
            result = cursor.getInt(cursor.getColumnIndex("file_size"));
            return;
        }
    }

}
