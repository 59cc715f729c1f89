package common.file.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import common.db.ReadTask;
import common.db.TableOperator;
import common.db.WriteTask;

/**
 * 下载数据库：下载队列、线程进度与下载完成记录
 */
public final class DownloadDatabase extends SQLiteOpenHelper {

    private static DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        super(context, "download.db", null, 1);
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table file_download (url text primary key, file_md5 text,"
                + " file_size integer, download_state integer)");
        db.execSQL("create table thread_download (url text, thread_id integer, download_pos integer)");
        db.execSQL("create table file_download_finish (file_url text primary key, file_md5 text,"
                + " apk_packname text, apk_versioncode integer, apk_id integer, file_state integer,"
                + " apk_from integer, apk_coin integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean read(ReadTask task) {
        return TableOperator.readInTransaction(task, this);
    }

    public boolean write(WriteTask task) {
        return TableOperator.writeInTransaction(task, this);
    }
}
