package com.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.service.ANS;

/**
 * 晚间通知闹钟(COM_COMMON_ACTION_T)：启动广告通知服务
 */
public final class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, ANS.class));
	}
}
