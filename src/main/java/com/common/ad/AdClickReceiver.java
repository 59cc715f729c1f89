/*
 * Handles the broadcast fired when an ad notification is tapped. It cancels the notification held
 * by the shared AdManager and starts the ANHS service with the DownloadSettings from the "adinfo"
 * extra.
 */
package com.common.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.adwall.DownloadSettings;
import com.common.service.ANHS;

import common.ui.MessageUtil;

final class AdClickReceiver extends BroadcastReceiver {
  final AdManager adManager;

  AdClickReceiver(AdManager adManager) {
    this.adManager = adManager;
  }


  @Override
  public final void onReceive(Context context, Intent intent) {
    // The action is prefixed with the package name, matching both the intent built in
    // AdNotifyThread and the filter set up in registerClickReceiver.
    if (intent.getAction().equals(
        context.getPackageName() + "COM_AIXIU_ACTION_AD_NOTIFICATION_CLICK")) {
      DownloadSettings settings = (DownloadSettings) intent.getSerializableExtra("adinfo");

      if (adManager.notification != null) {
        adManager.notification.cancel();
        MessageUtil.logDebug(getClass(), "cancel notification:adId--->" + settings.id);
      }

      Intent it = new Intent(context, ANHS.class);
      it.putExtra("adinfo", settings);
      context.startService(it);
    }
  }
}
