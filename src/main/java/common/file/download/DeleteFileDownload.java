/*
 * Write task that deletes every file_download row for one url, binding the url as a parameter.
 */
package common.file.download;

import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class DeleteFileDownload extends WriteTask {
    private final String url;

    DeleteFileDownload(String url) {
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        database.execSQL("delete from file_download where url = ?", new Object[]{url});
    }
}
