/*
 * Read task that collects every thread_download row for a url into a list of single-entry maps,
 * from thread_id to download_pos.
 */
package common.file.download;

import android.database.sqlite.SQLiteDatabase;

import common.db.ReadTask;

import java.util.ArrayList;
import java.util.HashMap;

final class QueryThreadPositions extends ReadTask {
    private final String url;

    QueryThreadPositions(String url) {
        this.url = url;
    }

    @Override
    public final void execute(SQLiteDatabase database) {
        String sql = "select * from thread_download where url = ?";
        cursor = database.rawQuery(sql, new String[]{url});
        ArrayList downpos = new ArrayList<>();
        while (cursor.moveToNext()) {
            HashMap map = new HashMap<>();
            // threadId, download position
            map.put(cursor.getInt(cursor.getColumnIndex("thread_id")), cursor.getInt(cursor.getColumnIndex("download_pos")));
            downpos.add(map);
        }
        // Set even when the list is empty, so a read that completes never leaves result null.
        result = downpos;
        return;
    }

}
