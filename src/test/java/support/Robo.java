package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import adserver.AdServer;

import com.common.adwall.AdItem;
import com.common.api.ApiConfig;

import common.file.download.db.DownloadDatabase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in the app is pointed at; waiting while the main looper runs; a private field. */
public final class Robo {

	/** Starts the stand-in and points the app at it, as a new app process would start: no database open. */
	public static AdServer startServer() throws Exception {
		Field database = DownloadDatabase.class.getDeclaredField("instance");
		database.setAccessible(true);
		database.set(null, null);
		AdItem.dateline = 0;
		AdServer server = new AdServer(0, new File("stubs/data"));
		ApiConfig.serverUrl = server.url;
		return server;
	}

	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Installs a package as the system would, with its version and APK file. */
	public static void install(Context context, String packageName, int versionCode, String apkPath) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.publicSourceDir = apkPath;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Puts an activity on top of the running tasks. */
	public static void onTop(Context context, String packageName, String className) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, className);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	public static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
