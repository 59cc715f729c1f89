/*
 * Holds the shared state for the ad feature: the "ad" preferences, the SD-card cache paths for the
 * ad wall, and the notification currently on screen, which AdNotifyThread, AdWallThread and
 * AdClickReceiver read and replace. Static helpers filter and rank ad lists and fetch the user id.
 * Instance methods decide whether today's notification was already shown and set the next alarm in
 * the evening window. Network work runs on separate threads started from here.
 * registerClickReceiver has to run before unregisterClickReceiver, because the latter unregisters
 * the receiver it stored.
 */
package com.common.ad;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.common.adwall.AdItem;
import com.common.adwall.DownloadDao;
import com.common.adwall.DownloadSettings;
import com.common.api.ApiConfig;

import common.app.AppUtil;
import common.file.FileDigest;
import common.file.FileUtil;
import common.alarm.AlarmUtil;
import common.ui.MessageUtil;
import common.ui.NotificationHelper;
import common.ui.PendingIntentFactory;
import common.ui.PrefsHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public final class AdManager {
  /**
   * Read only by StartupThread; when false, startup returns before fetching the user id or
   * scheduling any alarm.
   */
  static boolean enabled = true;

  PrefsHelper cache;
  Context context;
  String cacheDir;
  String cacheFile;
  /**
   * Null until AdNotifyThread builds the first notification; it is replaced there and cancelled by
   * AdClickReceiver and unregisterClickReceiver.
   */
  NotificationHelper notification;
  private BroadcastReceiver clickReceiver;
  private PackageManager packageManager;

  public AdManager(Context context) {
    this.context = context;
    packageManager = context.getPackageManager();
    cache = new PrefsHelper(context, "ad");

    cacheDir = FileUtil.SD_DIR + "Cache/FileCache/";
    cacheFile = cacheDir + "adwallcache";
  }

  /**
   * 筛选type为1的广告，排序后取前5个
   */
  public static ArrayList selectTopAds(ArrayList list) {
    // Keeps type-1 items whose installState is not 3 (installed at the same version, as set by
    // prepareAdWallList), sorts them by AdItem's natural order and returns at most five. For
    // example, 7 matches yield the first 5 after sorting, while 3 matches are returned as the
    // sorted list itself.
    ArrayList topAds = new ArrayList();
    ArrayList ads = new ArrayList();
    for (Iterator iter = list.iterator(); iter.hasNext();) {
      AdItem adItem = (AdItem) iter.next();
      if (adItem.type == 1 && adItem.installState != 3) {
        ads.add(adItem);
      }
    }
    Collections.sort(ads);
    if (ads.size() > 5) {
      for (int i = 0; i < 5; i++) {
        topAds.add(ads.get(i));
      }
    } else {
      return ads;
    }
    return topAds;
  }


  /**
   * 启动线程检测广告信息
   */
  public static void startAdThread(Context context) {
    Thread thread = new StartupThread(context);
    thread.start();
  }

  /**
   * 获取用户ID,如果为0，则尝试再次获取
   */
  public static long getUserId(Context context) {
    // The id is cached under "userid", and 0 means unknown. In that case the server is asked again
    // and only a nonzero reply is stored, so calls keep retrying until one succeeds.
    long userId = 0;
    PrefsHelper cache = new PrefsHelper(context, "ad");
    userId = cache.getLong("userid");
    if (userId == 0) {
      userId = ApiConfig.fetchUserId(context);
      if (userId != 0)
        cache.putLong("userid", userId);
    }
    return userId;
  }

  /**
   * Drops an ad in three cases: the device SDK is below its minSdk; installMode is 1 and the
   * installed version is already at least the ad's; or the installed APK has the ad's exact
   * versionCode and MD5. In that last case an install report is sent on an InstallReportThread
   * before skipping. All other ads are returned in input order.
   */
  ArrayList filterInstallable(ArrayList list) {
    ArrayList adList = new ArrayList();
    for (Iterator iter = list.iterator(); iter.hasNext();) {
      DownloadSettings downloadSettings = (DownloadSettings) iter.next();
      if (downloadSettings.detail.minSdk > Build.VERSION.SDK_INT) {// 判断该广告是否满足设备的sdk版本
        continue;
      }
      PackageInfo appInfo = AppUtil.getPackageInfo(context, downloadSettings.detail.packageName);
      if (downloadSettings.detail.installMode == 1 && appInfo != null
          && appInfo.versionCode >= downloadSettings.detail.versionCode) {
        continue;
      }
      if (appInfo != null && appInfo.applicationInfo != null
          && appInfo.versionCode == downloadSettings.detail.versionCode) {
        // The report goes out only when the installed APK's MD5 equals the ad's md5. A
        // same-version build with a different digest stays in the list.
        String md5 = FileDigest.computeDigest(appInfo.applicationInfo.publicSourceDir, "MD5");
        if (md5.equals(downloadSettings.detail.md5)) {
          String[] productInfo = AppUtil.getProductInfo(context);
          String url =
              ApiConfig.serverUrl + "announce_install.php?userid=" + getUserId(context) + "&product="
                  + productInfo[0] + "&ad=" + downloadSettings.id;
          Thread installThread = new InstallReportThread(url);
          installThread.start();
          continue;
        }
      }
      adList.add(downloadSettings);
    }
    return adList;
  }

  /**
   * Skips ads that need a newer SDK, then sets installState from the installed package. It is 0
   * when not installed, 1 when the ad offers a newer versionCode, 2 when older and 3 when equal.
   * The list is then sorted by AdItem's own ordering.
   */
  ArrayList prepareAdWallList(ArrayList list) {
    ArrayList sortList = new ArrayList();
    for (int i = 0; i < list.size(); i++) {
      AdItem adInfo = (AdItem) list.get(i);
      if (adInfo.minSdk > Build.VERSION.SDK_INT) {
        continue;
      }
      String packName = adInfo.packName;
      int sortValue = 0;
      try {
        PackageInfo info = packageManager.getPackageInfo(packName, 0);
        if (adInfo.versionCode > info.versionCode) {
          sortValue = 1;
        } else if (adInfo.versionCode < info.versionCode) {
          sortValue = 2;
        } else {
          sortValue = 3;
        }
      } catch (Exception e) {}
      adInfo.installState = sortValue;
      String downLoadUrl = adInfo.url;
      common.file.download.DownloadDao downloadSql = new common.file.download.DownloadDao(context);
      DownloadDao downloadDao = new DownloadDao(context);
      // The general download table is consulted first. Only when it reports state 3 is the ad-wall
      // DownloadDao's state for the same URL used instead.
      int downloadState = downloadSql.getDownloadState(downLoadUrl);
      if (downloadState == 3) {
        downloadState = downloadDao.getState(downLoadUrl);
      }
      adInfo.downloadState = downloadState;
      MessageUtil.logDebug(getClass(), "setAdWallSort：" + "packName--->" + packName + " sortValue--->"
          + sortValue + " state--->" + adInfo.downloadState);
      sortList.add(adInfo);
    }
    Collections.sort(sortList);
    return sortList;
  }

  /**
   * 保存广告移除标记
   */
  public static void markAdsRemoved(Context context) {
    PrefsHelper cache = new PrefsHelper(context, "ad");
    cache.putBoolean("remove", true);
  }

  /**
   * 判断当天是否已经执行过
   */
  final boolean hasNotifiedToday() {
    // "lasttime" is written by AdNotifyThread when a notification is shown. The result is true
    // when that time falls between 00:00:01 and 23:59:59 today, so the default of 0 gives false.
    long lastTime = cache.getLong("lasttime");
    long startTime = AlarmUtil.calendarAt(0, 0, 1).getTimeInMillis();
    long endTime = AlarmUtil.calendarAt(23, 59, 59).getTimeInMillis();
    boolean flag = false;
    if (lastTime >= startTime && lastTime <= endTime) {
      flag = true;
    }
    MessageUtil.logDebug(getClass(), "hasTodayNotify：" + flag);
    return flag;
  }

  /**
   * 构造未来某一时间的intent
   */
  private PendingIntent createClickIntent() {
    // A new intent is built for each alarm set by scheduleNextNotify; its action is distinct from
    // the notification-click action.
    Intent intent = new Intent("COM_COMMON_ACTION_T"); // for alarm's
    return PendingIntentFactory.create(context, 1, 2, intent);
  }

  /**
   * Returns an empty list when storage is not mounted, when the cache file did not yet exist (it
   * is created empty here), or on any exception. Otherwise the file is parsed, and AdWallThread
   * reads AdItem.dateline right after this call.
   */
  final ArrayList loadCachedAdWall() {
    ArrayList tmpAdList = new ArrayList();
    if (FileUtil.isExternalStorageMounted()) {
      try {
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
          cacheDirFile.mkdirs();
        }
        File cFile = new File(cacheFile);
        if (!cFile.exists()) {
          cFile.createNewFile();
        } else {
          InputStream fis = new FileInputStream(cFile);
          BufferedInputStream bis = new BufferedInputStream(fis);
          tmpAdList = ApiConfig.parseAdWallList(bis);
          bis.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return tmpAdList;
  }
  
  
  /**
   * 设置下次即时间，用于计算并执行下一次通知操作
   */
  public final void scheduleNextNotify() {
    // Once today's notification is done, the alarm moves to a random evening time tomorrow.
    if (hasNotifiedToday()) {
      Calendar time = AlarmUtil.randomEveningTime();
      time.add(Calendar.DATE, 1);
      AlarmUtil.setAlarm(context, time, createClickIntent());
      MessageUtil.logDebug(getClass(), "setNextAdTime："
          + (time == null ? "null" : AlarmUtil.formatTime(time, "yyyy年MM月dd日 HH:mm:ss")));
    } else {
      // Inside 19:00–22:59 the alarm lands at a random moment between now and 22:59; at 21:00, for
      // example, that is anywhere in the next 119 minutes. After 22:59 it shifts to tomorrow, and
      // before 19:00 the random evening time is kept.
      Calendar time = AlarmUtil.randomEveningTime();
      if (time != null) {
        // 计算是否未过时间点，则设置当前时间至时间点中的任意时间
        Calendar startTime = AlarmUtil.calendarAt(19, 0, 0);
        Calendar endTime = AlarmUtil.calendarAt(22, 59, 0);
        Calendar currentTime = Calendar.getInstance();
        long start = startTime.getTimeInMillis();
        long end = endTime.getTimeInMillis();
        long now = currentTime.getTimeInMillis();
        if (now > start && now < end) {// 处于晚间时段，在剩余时间内随机弹出
          time.setTimeInMillis(now + (long) ((end - now) * Math.random()));
        } else if (now >= end) {// 晚间已过 则次日晚间弹
          time.add(Calendar.DATE, 1);
        }
      }
      AlarmUtil.setAlarm(context, time, createClickIntent());
      MessageUtil.logDebug(getClass(), "setAvailableAdTime："
          + (time == null ? "null" : AlarmUtil.formatTime(time, "yyyy年MM月dd日 HH:mm:ss")));
    }
  }

  /**
   * 启动线程，随机显示广告通知
   */
  public final void showRandomAdNotification(Handler handler) {
    // AdNotifyThread reschedules the next alarm itself when it finishes. It reports to handler
    // with what 1 (nothing shown) or 2 (shown).
    new AdNotifyThread(this, handler).start();
  }

  public final void fetchAdWall(AdWallListener listener) {
    // The listener can get onAdWallLoaded from the cache and later onAdWallUpdated, both on the
    // worker thread.
    new AdWallThread(this, listener).start();
  }

  /**
   * 注册点击广播器
   */
  public final void registerClickReceiver() {
    clickReceiver = new AdClickReceiver(this);
    IntentFilter intentFilter =
        new IntentFilter(context.getPackageName() + "COM_AIXIU_ACTION_AD_NOTIFICATION_CLICK");
    // From API 33 the receiver is registered as not exported. On older versions, senders must
    // instead hold the package's AD_CLICK permission.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(clickReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(clickReceiver, intentFilter,
          context.getPackageName() + ".permission.AD_CLICK", null);
    }
    MessageUtil.logDebug(getClass(), "regAdClickReceiver");
  }

  /**
   * 取消点击广播器，同时去除老的广告通知
   */
  public final void unregisterClickReceiver() {
    // The notification is cancelled first, since its tap could no longer reach a receiver once
    // this one is unregistered.
    if (notification != null) {
      notification.cancel();
    }
    context.unregisterReceiver(clickReceiver);
    MessageUtil.logDebug(getClass(), "unRegAdClickReceiver");
  }
}
