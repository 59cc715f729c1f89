/*
 * Write task that deletes every thread_download row for one url, binding the url as a parameter.
 */
package common.file.download;

import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

final class DeleteThreadDownload extends WriteTask {
    private final String url;

    DeleteThreadDownload(String url) {
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        database.execSQL("delete from thread_download where url = ?", new Object[]{url});
    }
}
