/*
 * Builds one Notification per instance and posts, updates or cancels it under a fixed id. The
 * constructor gets the NotificationManager and attaches a PendingIntent from PendingIntentFactory,
 * chosen by businessId. show and showWithIcon set flags and text on that same object and post it
 * again, so repeated calls replace what is shown. A businessId of 0 makes the notification ongoing
 * and insistent; any other value makes it auto-cancel with the default sound.
 */
package common.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.lang.reflect.Field;

/**
 *进行管理状态栏Notification的工具类
 */
public final class NotificationHelper {
	private Notification notification;
	private NotificationManager manager;
	private PendingIntent pendingIntent;
	private Context context;
	private int notificationId;

	public NotificationHelper(Context context, int notificationId,
			String tikerText, int businessId, Intent intent) {
		this.context = context;
		this.notificationId = notificationId;
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(
				android.R.drawable.stat_sys_download, tikerText,
				System.currentTimeMillis());
		pendingIntent = PendingIntentFactory.create(this.context,
				this.notificationId, businessId, intent);
		this.notification.contentIntent = pendingIntent;
	}

	public final void cancel() {
		this.manager.cancel(notificationId);
	}

	public final void showWithIcon(
			Bitmap bitmap, String contentTitle, String contentText,
			int businessId) {
		if (businessId == 0) {
			// flags is replaced, not combined, on each call, so only the flags of the latest call
			// apply.
			this.notification.flags = Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_INSISTENT;
		} else {
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.notification.defaults = Notification.DEFAULT_SOUND;// 声音默认
		}
		this.notification.setLatestEventInfo(context, contentTitle, contentText,
				pendingIntent);
		// 通过反射获取系统通知布局中图标的id
		int iconId = 0;
		try {
			// Looks up the id of the icon view in the system notification layout by reflection. On
			// any failure the stack trace is printed and iconId stays 0.
			Class cz = Class.forName("com.android.internal.R$id");
			Field field = cz.getField("icon");
			iconId = field.getInt(cz);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (this.notification != null) {
			// contentView is the view that setLatestEventInfo builds just above, so this line has
			// to come after that call.
			this.notification.contentView.setImageViewBitmap(iconId, bitmap);
		}
		this.manager.notify(this.notificationId, this.notification);
	}

	@SuppressWarnings("deprecation")
	public final void show(String contentTitle, String contentText, int businessId) {
		if (businessId == 0) {
			this.notification.flags = Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_INSISTENT;
		} else {
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
			this.notification.defaults = Notification.DEFAULT_SOUND;// 声音默认
		}
		this.notification.setLatestEventInfo(context, contentTitle, contentText,
				pendingIntent);
		// Calling notify again with the same id updates the notification this helper already
		// posted.
		this.manager.notify(this.notificationId, this.notification);
	}
}
