/*
 * Base for one database write; subclasses put their statements in execute.
 */
package common.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 只写 Task 封装
 */
public abstract class WriteTask {

	public abstract void execute(SQLiteDatabase database);
}
