/*
 * Write task that inserts one thread_download row with the url, the thread id, and that thread's
 * position taken from the supplied map.
 */
package common.file.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

import java.util.HashMap;

final class InsertThreadDownload extends WriteTask {
    private final String url;
    private final int threadId;
    private final HashMap downpos;

    InsertThreadDownload(String url, int threadId, HashMap downpos) {
        this.url = url;
        this.threadId = threadId;
        this.downpos = downpos;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        // get is called with threadId boxed to Integer, so the map needs Integer keys; a missing
        // key leaves position null.
        Integer position = (Integer) downpos.get(threadId);

        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("thread_id", threadId);
        values.put("download_pos", position);

        database.insert("thread_download", null, values);
    }
}
