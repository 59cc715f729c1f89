/*
 * Write task that takes the position mapped to threadId in the supplied map and stores it in the
 * thread_download row matching both the url and the thread id.
 */
package common.file.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import common.db.WriteTask;

import java.util.HashMap;

final class UpdateThreadPosition extends WriteTask {
    private final HashMap downpos;
    private final int threadId;
    private final String url;

    UpdateThreadPosition(HashMap downpos, int threadId, String url) {
        this.downpos = downpos;
        this.threadId = threadId;
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("download_pos", (Integer) downpos.get(threadId));

        // The int thread id is written into the clause as text, while the url stays a bound
        // parameter.
        String whereClause = "url = ? and thread_id = " + threadId;
        database.update("thread_download", values, whereClause, new String[]{url});
    }
}
