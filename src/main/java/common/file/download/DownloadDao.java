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
        ReadTask task = new DownloadExistsQuery(this, url);// query
        db.read(task);
        return task.result != null ? (boolean) task.result : true;
    }

    public final boolean updateDownloadState(String url, int state) {
        WriteTask task = new UpdateDownloadState(this, state, url);
        return db.write(task);
    }

    @Override
    public final boolean insertThreadDownload(String url, int threadId, HashMap downpos) {
        WriteTask task = new InsertThreadDownload(this, url, threadId, downpos);
        return db.write(task);
    }

    @Override
    public final boolean insertFileDownload(String url, String md5, int size, int state) {
        WriteTask task = new InsertFileDownload(this, url, md5, size, state);
        return db.write(task);
    }

    @Override
    public final boolean remove(String url) {
        WriteTask task = new DeleteFileDownload(this, url);
        return db.write(task);
    }

    @Override
    public final boolean updateThreadPosition(String url, int threadId, HashMap downpos) {
        WriteTask task = new UpdateThreadPosition(this, downpos, threadId, url);
        return db.write(task);
    }

    @Override
    public final boolean updateFileDownload(String url, String md5, int size, int state) {
        WriteTask task = new UpdateFileDownload(this, md5, size, state, url);
        return db.write(task);
    }

    public final int getDownloadState(String url) {
        ReadTask task = new QueryDownloadState(this, url);// query
        db.read(task);
        return task.result != null ? (int) task.result : 0;
    }

    @Override
    public final int getSize(String url) {
        ReadTask task = new QueryFileSize(this, url);// query
        db.read(task);
        return task.result != null ? (int) task.result : 0;
    }

    @Override
    public final ArrayList listEntries(String url) {
        ReadTask task = new QueryThreadPositions(this, url);// query 
        db.read(task);
        return task.result != null ? (ArrayList) task.result : new ArrayList();
    }

    @Override
    public final boolean deleteThreadDownload(String url) {
        WriteTask task = new DeleteThreadDownload(this, url);
        return db.write(task);
    }
}
