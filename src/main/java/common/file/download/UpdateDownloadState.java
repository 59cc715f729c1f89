/*
 * Write task that sets download_state on every file_download row with the given url and leaves md5
 * and size untouched. If no row matches, nothing changes.
 */
package common.file.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class UpdateDownloadState extends WriteTask {
    private final int state;
    private final String url;

    UpdateDownloadState(int state, String url) {
        this.state = state;
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("download_state", state);
        String whereClause = "url = ?";
        database.update("file_download", values, whereClause, new String[]{url});
    }
}
