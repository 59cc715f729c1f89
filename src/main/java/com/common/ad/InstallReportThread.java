/*
 * Sends one install-report request on its own thread. A reply of 1 is logged as success, and
 * request or parse errors are only printed.
 */
package com.common.ad;

import common.net.HttpUtil;
import common.ui.MessageUtil;

final class InstallReportThread extends Thread {
  private final String url;

  InstallReportThread(String url) {
    this.url = url;
  }

  @Override
  public final void run() {
    try {
      String result = HttpUtil.getString(url);
      int postResult = Integer.parseInt(result);
      MessageUtil.logDebug(getClass(), "notify install post："
          + (postResult == 1 ? "success" : "fail"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
