/*
 * Shows short toasts and writes debug logs tagged with a class's short name.
 */
package common.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 *Toast与日志输出消息工具类
 */
public final class MessageUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void logDebug(Class<?> cls, String msg) {
		// 获取类名
		String className = cls.getName();
		// Drops the package part, so common.ui.MessageUtil logs under the tag MessageUtil. A name
		// with no dot is used whole.
		int pos = className.lastIndexOf('.');
		if (pos != -1) {
			className = className.substring(pos + 1);
		}
		Log.d(className, msg);
	}

}
