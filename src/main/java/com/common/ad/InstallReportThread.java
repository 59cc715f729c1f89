package com.common.ad;

import common.net.HttpUtil;
import common.ui.MessageUtil;

final class InstallReportThread extends Thread {
  final AdManager adManager;
  private final String url;

  InstallReportThread(AdManager adManager, String url) {
    this.adManager = adManager;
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
