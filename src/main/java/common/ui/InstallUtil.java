package common.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 *APK 安装工具类
 */
public final class InstallUtil {

	public static void install(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
