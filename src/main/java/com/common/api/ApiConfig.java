package com.common.api;

import android.content.Context;

import com.common.adwall.AdItem;
import com.common.adwall.DownloadSettings;

import common.app.AppUtil;
import common.net.HttpUtil;
import common.ui.MessageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 广告服务器地址与接口数据解析
 */
public final class ApiConfig {
  /** 广告服务器地址 */
  public static String serverUrl = "http://127.0.0.1:8080/";

  /**
   * 向服务器申请用户ID，失败时为0
   */
  public static long fetchUserId(Context context) {
    try {
      return Long.parseLong(HttpUtil.getString(serverUrl + "user.php?product="
          + AppUtil.getProductInfo(context)[0]));
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * 解析通知广告列表
   */
  public static ArrayList parseAnnounceList(InputStream is) {
    ArrayList list = new ArrayList();
    try {
      JSONArray array = new JSONArray(HttpUtil.read(is));
      for (int i = 0; i < array.length(); i++) {
        JSONObject json = array.getJSONObject(i);
        DownloadSettings settings = new DownloadSettings();
        DownloadSettings.Detail detail = settings.detail;
        settings.id = json.getInt("id");
        detail.title = json.getString("title");
        detail.content = json.getString("content");
        detail.ticker = json.getInt("ticker");
        detail.iconUrl = json.getString("iconUrl");
        detail.packageName = json.getString("packageName");
        detail.downloadUrl = json.getString("downloadUrl");
        detail.versionCode = json.getInt("versionCode");
        detail.minSdk = json.getInt("minSdk");
        detail.installMode = json.getInt("installMode");
        detail.md5 = json.getString("md5");
        list.add(settings);
      }
    } catch (Exception e) {
      MessageUtil.logDebug(ApiConfig.class, "parseAnnounceList：" + e);
    }
    return list;
  }

  /**
   * 解析广告墙列表，同时设置 AdItem.dateline
   */
  public static ArrayList parseAdWallList(InputStream is) {
    ArrayList list = new ArrayList();
    try {
      JSONObject root = new JSONObject(HttpUtil.read(is));
      AdItem.dateline = root.getLong("dateline");
      JSONArray array = root.getJSONArray("list");
      for (int i = 0; i < array.length(); i++) {
        JSONObject json = array.getJSONObject(i);
        AdItem item = new AdItem();
        item.apkId = json.getInt("apkId");
        item.appName = json.getString("appName");
        item.packName = json.getString("packName");
        item.url = json.getString("url");
        item.md5 = json.getString("md5");
        item.versionCode = json.getInt("versionCode");
        item.coin = json.getInt("coin");
        item.type = json.getInt("type");
        item.minSdk = json.getInt("minSdk");
        item.imageUrl = json.getString("imageUrl");
        item.title = json.getString("title");
        item.description = json.getString("description");
        list.add(item);
      }
    } catch (Exception e) {
      MessageUtil.logDebug(ApiConfig.class, "parseAdWallList：" + e);
    }
    return list;
  }
}
