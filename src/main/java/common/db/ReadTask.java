/*
 * Base for one database read: execute leaves its answer in result and any open Cursor in cursor.
 */
package common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 只读 task 封装
 */
public abstract class ReadTask {
    public Object result = null;

    public Cursor cursor = null;

    public abstract void execute(SQLiteDatabase database);
}
