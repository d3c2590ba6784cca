/*
 * Does the splash wait off the UI thread so that it blocks nothing, then reports success from the
 * UI thread through the shared listener manager.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.SystemClock;

import com.melvetro.unisdk.utils.UniErrCode;

/** Waits out the splash, then reports its end to the game on the UI thread. */
final class ShowLogoEndThread extends Thread {
  static final long SPLASH_MILLIS = 2000;

  private final ShowLogoRunnable runnable;
  private final Activity activity;

  ShowLogoEndThread(ShowLogoRunnable runnable, Activity activity) {
    this.runnable = runnable;
    this.activity = activity;
  }

  @Override
  public void run() {
    // SystemClock.sleep keeps sleeping through interrupts, so the report always comes 2000 ms
    // after the thread starts.
    SystemClock.sleep(SPLASH_MILLIS);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        runnable.sdkManager._listenerMgr.CallShowLogoResult("showlogo end",
            UniErrCode.COMMON_SUCCESS);
      }
    });
  }
}
