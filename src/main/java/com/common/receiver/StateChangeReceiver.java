package com.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.adwall.AdItem;
import com.common.event.IntentCallback;

/**
 * 广告墙应用状态变化广播
 */
public final class StateChangeReceiver extends BroadcastReceiver {
	private final IntentCallback callback;

	public StateChangeReceiver(IntentCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		callback.onReceive(intent);
	}

	public static void notifyStateChanged(Context context, AdItem item) {
		Intent intent = new Intent(context.getPackageName() + "action_ad_state_changed");
		intent.putExtra("adwallstateinfo", item);
		context.sendBroadcast(intent);
	}
}
