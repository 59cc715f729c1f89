/*
 * Persists download bookkeeping by wrapping each operation in a small ReadTask or WriteTask and
 * handing it to the shared DownloadDatabase. File-level data (md5, size, state) lives in
 * file_download and per-thread positions live in thread_download, both keyed by url. Writes return
 * the database's success flag. Reads take the task's result field and substitute a default when it
 * was never set.
 */
package common.file.download;

import android.content.Context;

import common.db.ReadTask;
import common.db.WriteTask;
import common.file.download.db.DownloadDatabase;
import common.store.DiskStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载队列 dao
 */
public final class DownloadDao implements DiskStore {

    private DownloadDatabase db;

	public DownloadDao(Context context) {
        db = DownloadDatabase.getInstance(context);
	}

    @Override
    public final boolean isNew(String url) {
        ReadTask task = new DownloadExistsQuery(url);// query
        db.read(task);
        // The query sets result only when a row exists, and then to false, so null means the url
        // is unknown and the method reports true.
        return task.result != null ? (boolean) task.result : true;
    }

    public final boolean updateDownloadState(String url, int state) {
        WriteTask task = new UpdateDownloadState(state, url);
        return db.write(task);
    }

    @Override
    public final boolean insertThreadDownload(String url, int threadId, HashMap downpos) {
        WriteTask task = new InsertThreadDownload(url, threadId, downpos);
        return db.write(task);
    }

    @Override
    public final boolean insertFileDownload(String url, String md5, int size, int state) {
        WriteTask task = new InsertFileDownload(url, md5, size, state);
        return db.write(task);
    }

    @Override
    public final boolean remove(String url) {
        // Only the file_download row is removed; the thread rows for the url need
        // deleteThreadDownload.
        WriteTask task = new DeleteFileDownload(url);
        return db.write(task);
    }

    @Override
    public final boolean updateThreadPosition(String url, int threadId, HashMap downpos) {
        WriteTask task = new UpdateThreadPosition(downpos, threadId, url);
        return db.write(task);
    }

    @Override
    public final boolean updateFileDownload(String url, String md5, int size, int state) {
        WriteTask task = new UpdateFileDownload(md5, size, state, url);
        return db.write(task);
    }

    public final int getDownloadState(String url) {
        ReadTask task = new QueryDownloadState(url);// query
        db.read(task);
        // A missing row gives 0, so callers can't tell an absent record from a stored state of 0.
        return task.result != null ? (int) task.result : 0;
    }

    @Override
    public final int getSize(String url) {
        ReadTask task = new QueryFileSize(url);// query
        db.read(task);
        return task.result != null ? (int) task.result : 0;
    }

    @Override
    public final ArrayList listEntries(String url) {
        ReadTask task = new QueryThreadPositions(url);// query 
        db.read(task);
        // Each element is a one-entry map from thread id to position, and a failed read yields an
        // empty list.
        return task.result != null ? (ArrayList) task.result : new ArrayList();
    }

    @Override
    public final boolean deleteThreadDownload(String url) {
        WriteTask task = new DeleteThreadDownload(url);
        return db.write(task);
    }
}
