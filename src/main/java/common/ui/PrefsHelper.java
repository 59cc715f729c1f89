package common.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *SharedPreferences 读写工具类
 */
public final class PrefsHelper {
	private SharedPreferences prefs;

	public PrefsHelper(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public final int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public final void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public final long getLong(String key) {
		return prefs.getLong(key, 0);
	}

	public final void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public final void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
