/*
 * Write task that inserts one file_download row holding the url, md5, size and state given to the
 * constructor. The column names must match those read by QueryFileSize and QueryDownloadState and
 * those written by the update tasks.
 */
package common.file.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class InsertFileDownload extends WriteTask {
    private final String url;
    private final String md5;
    private final int size;
    private final int state;

    InsertFileDownload(String url, String md5, int size, int state) {
        this.url = url;
        this.md5 = md5;
        this.size = size;
        this.state = state;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_md5", md5);
        values.put("file_size", size);
        values.put("download_state", state);

        database.insert("file_download", null, values);
    }
}
