/*
 * Loads the ad wall in two stages on a worker thread. The cached file is delivered first; then the
 * server list is fetched and, if its dateline is newer than the cache's, delivered again and
 * written over the cache file. AdItem.dateline is a static field read right after each parse and
 * reset to 0, so the two readings stay apart.
 */
package com.common.ad;

import com.common.adwall.AdItem;
import com.common.api.ApiConfig;

import common.app.AppUtil;
import common.file.FileUtil;
import common.net.HttpUtil;
import common.ui.MessageUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

final class AdWallThread extends Thread {
  final AdManager adManager;
  private final AdWallListener listener;

  AdWallThread(AdManager adManager, AdWallListener listener) {
    this.adManager = adManager;
    this.listener = listener;
  }

  @Override
  public final void run() {
    try {
      ArrayList tmpAdList = adManager.loadCachedAdWall();
      long cacheTime = AdItem.dateline;
      AdItem.dateline = 0;
      MessageUtil.logDebug(getClass(), "showAdWallList：" + "fileDateline--->" + cacheTime);
      if (listener != null) {
        listener.onAdWallLoaded(adManager.prepareAdWallList(tmpAdList));
      }

      String[] productInfo = AppUtil.getProductInfo(adManager.context);
      String url =
          ApiConfig.serverUrl + "aer.php?userid=" + AdManager.getUserId(adManager.context) + "&product="
              + productInfo[0] + "&showintro=1";
      InputStream is = HttpUtil.openStream(url);
      // The reply is buffered in memory so the same bytes can be parsed and then written unchanged
      // to the cache.
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte[] buffer = new byte[1024];
      int bytesRead = 0;
      while ((bytesRead = is.read(buffer)) != -1) {
        bos.write(buffer, 0, bytesRead);
      }
      byte[] bytes = bos.toByteArray();
      is.close();

      is = new ByteArrayInputStream(bytes);
      tmpAdList = ApiConfig.parseAdWallList(is);
      long postTime = AdItem.dateline;
      AdItem.dateline = 0;
      MessageUtil.logDebug(getClass(), "showAdWallList：" + "urlDateline--->" + postTime);
      // Equal datelines mean the cache is current, so the listener is not updated and the file is
      // not rewritten.
      if (postTime > cacheTime) {
        if (listener != null) {
          listener.onAdWallUpdated(adManager.prepareAdWallList(tmpAdList));
        }
        if (FileUtil.isExternalStorageMounted()) {
          File cacheDirFile = new File(adManager.cacheDir);
          if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
          }
          File cFile = new File(adManager.cacheFile);
          if (!cFile.exists()) {
            cFile.createNewFile();
          }
          InputStream in = new ByteArrayInputStream(bytes);
          OutputStream out = new FileOutputStream(cFile);
          byte[] buf = new byte[1024];
          int len;
          while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
          }
          out.close();
          in.close();
        }
      }
    } catch (Exception e) {
      // Any failure, such as a network error, ends the thread, possibly after the cached list was
      // already delivered.
      e.printStackTrace();
    }
  }
}
