/*
 * Startup work off the main thread. When AdManager.enabled is set, it caches the user id and
 * schedules the first ad-notification alarm.
 */
package com.common.ad;

import android.content.Context;

final class StartupThread extends Thread {
  private final Context context;

  StartupThread(Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    if (!AdManager.enabled) {
      return;
    }

    // The return value is ignored; the call only stores a nonzero id in preferences for later
    // requests.
    AdManager.getUserId(context);

    // schedule notification
    AdManager adManager = new AdManager(context);
    adManager.scheduleNextNotify();
  }
}
