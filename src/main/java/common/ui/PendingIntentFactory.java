/*
 * Wraps an Intent in a PendingIntent whose kind depends on businessId: 1 starts a service, 2 sends
 * a broadcast, and any other value starts an activity.
 */
package common.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 *PendingIntent工厂类
 */
public final class PendingIntentFactory {

	public static PendingIntent create(Context context, int notificationId,
			int businessId, Intent intent) {
		// notificationId is used as the request code, so different ids give separate
		// PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of a matching existing one.
		PendingIntent pendingIntent;
		switch (businessId) {
		case 1:
			pendingIntent = PendingIntent.getService(context, notificationId,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		case 2:
			pendingIntent = PendingIntent.getBroadcast(context, notificationId,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		default:
			pendingIntent = PendingIntent.getActivity(context, notificationId,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			break;
		}
		return pendingIntent;
	}

}
