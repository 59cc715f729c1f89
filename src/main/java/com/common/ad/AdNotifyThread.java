/*
 * Runs one round of the daily ad notification off the main thread. Unless one was already shown
 * today, it downloads the announce list, filters it through AdManager.filterInstallable, picks one
 * ad at random and shows it as a notification. Tapping that notification broadcasts the click
 * action with the ad attached, and the view is reported to the server. It then posts what 1
 * (nothing shown) or 2 (shown) to the handler before scheduling the next alarm.
 */
package com.common.ad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.common.adwall.DownloadSettings;
import com.common.api.ApiConfig;

import common.app.AppUtil;
import common.net.HttpUtil;
import common.ui.MessageUtil;
import common.ui.NotificationHelper;
import common.ui.RandomUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 启动线程下载广告并显示通知
 *
 */
final class AdNotifyThread extends Thread {
  private final Handler handler;
  final AdManager adManager;

  AdNotifyThread(AdManager adManager, Handler handler) {
    this.adManager = adManager;
    this.handler = handler;
  }

  @Override
  public final void run() {
    int messageWhat = 0;

    if (!adManager.hasNotifiedToday()) {
      String[] productInfo = AppUtil.getProductInfo(adManager.context);
      String url =
          ApiConfig.serverUrl + "announce.php?userid=" + AdManager.getUserId(adManager.context)
              + "&product=" + productInfo[0];

      ArrayList list = ApiConfig.parseAnnounceList(HttpUtil.openStream(url));
      DownloadSettings downloadSettings = null;
      ArrayList adList = adManager.filterInstallable(list);
      if (adList.size() > 0) {
         downloadSettings =
            (DownloadSettings) adList.get(RandomUtil.randomBetween(0, adList.size()));
      }

      MessageUtil.logDebug(adManager.getClass(), "getRandomShowAd:adId--->"
          + (downloadSettings != null ? downloadSettings.id : 0));
      if (downloadSettings != null) {
        // Stored before showing, so the scheduleNextNotify call at the end sees hasNotifiedToday
        // as true and moves the alarm to tomorrow.
        adManager.cache.putLong("lasttime", System.currentTimeMillis());

        // The old notification is cancelled before the field is replaced, since afterwards
        // AdManager would hold no reference to it.
        if (adManager.notification != null) {
          adManager.notification.cancel();
        }
        Intent clickIntent =
            new Intent(adManager.context.getPackageName()
                + "COM_AIXIU_ACTION_AD_NOTIFICATION_CLICK");
        clickIntent.putExtra("adinfo", downloadSettings);
        adManager.notification =
            new NotificationHelper(adManager.context, downloadSettings.id, downloadSettings.detail.title, 2,
                clickIntent);
        InputStream iconStream = HttpUtil.openStream(downloadSettings.detail.iconUrl);
        Bitmap icon = BitmapFactory.decodeStream(iconStream);
        // If the icon download or decode yields null, the text-only layout is used.
        if (icon != null) {
          adManager.notification.showWithIcon(icon, downloadSettings.detail.title, downloadSettings.detail.content,
              downloadSettings.detail.ticker);
        } else {
          adManager.notification.show(downloadSettings.detail.title, downloadSettings.detail.content,
              downloadSettings.detail.ticker);
        }

        // 上报广告显示
        try {
          String[] info = AppUtil.getProductInfo(adManager.context);
          String postUrl =
              ApiConfig.serverUrl + "announce_visit.php?userid=" + AdManager.getUserId(adManager.context)
                  + "&product=" + info[0] + "&ad=" + downloadSettings.id;
          String visitResult = HttpUtil.getString(postUrl);
          int postResult = Integer.parseInt(visitResult);
          MessageUtil.logDebug(getClass(), "showAdNotification post："
              + (postResult == 1 ? "success" : "fail"));
        } catch (Exception e) {
          e.printStackTrace();
        }

        messageWhat = 2;
      } else {
        messageWhat = 1;
      }
    } else {
      messageWhat = 1;
    }
    Message msg = handler.obtainMessage(messageWhat);
    msg.sendToTarget();

    // 设置下次广告推送时间
    adManager.scheduleNextNotify();
  }
}
