/*
 * Write task that overwrites md5, size and state on every file_download row with the given url. It
 * never inserts, so a url without a row stays absent until InsertFileDownload creates one.
 */
package common.file.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class UpdateFileDownload extends WriteTask {
    private final String md5;
    private final int size;
    private final int state;
    private final String url;

    UpdateFileDownload(String md5, int size, int state, String url) {
        this.md5 = md5;
        this.size = size;
        this.state = state;
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("file_md5", md5);
        values.put("file_size", size);
        values.put("download_state", state);

        String whereClause = "url = ?";
        database.update("file_download", values, whereClause, new String[]{url});
    }
}
