/*
 * Runs a ReadTask or WriteTask inside a SQLite transaction opened from the given helper. It holds
 * the shared LOCK, so only one such call runs at a time across all callers. Each call opens the
 * database, runs the task and marks success, then always ends the transaction and closes the
 * database. Any exception is logged and gives a false return. Because success was never marked in
 * that case, ending the transaction rolls the work back.
 */
package common.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 访问具体某张表的事务工具类
 */
public final class TableOperator {

    public static byte[] LOCK = {};

    /**
     * @param task 只读事务工具
     * @return true or false
     */
	public static boolean readInTransaction(ReadTask task, SQLiteOpenHelper helper) {
		synchronized (LOCK) {
			boolean result = false;
			SQLiteDatabase database = null;
			try {
				database = helper.getReadableDatabase();

				database.beginTransaction();
				task.execute(database);
				database.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				Log.d("TableOperator", "read error:" + e.getMessage());
			} finally {
				// The cursor is closed only after execute returns, so a read task must copy what
				// it needs into result inside execute.
				if (task.cursor != null) {
					task.cursor.close();
				}

				if (database != null) {
					database.endTransaction();
					database.close();
				}
			}
			return result;
		}
	}

    /**
     * @param task 事务工具
     * @return true or false
     */
	public static boolean writeInTransaction(WriteTask task, SQLiteOpenHelper helper) {
		synchronized (LOCK) {
			boolean result = false;
			SQLiteDatabase database = null;
			try {
				database = helper.getWritableDatabase();

                database.beginTransaction();
				task.execute(database);
				database.setTransactionSuccessful();

				result = true;
			} catch (Exception e) {
				Log.d("TableOperator", "write error:" + e.getMessage());
			} finally {
				if (database != null) {
					database.endTransaction();
					database.close();
				}
			}
			return result;
		}
	}
}
