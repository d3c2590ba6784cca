/*
 * Receives the result of the channel exit dialog opened by MiSdkManager.exit and ends the app's
 * process on code 10001.
 */
package com.melvetro.unisdk.channel.miimpl;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.OnExitListner;

final class MiExitListener implements OnExitListner {
  final MiSdkManager sdk;

  MiExitListener(final MiSdkManager sdk) {
    this.sdk = sdk;
  }

  @Override
  public final void onExit(final int code) {
    Log.i(sdk.logTag, "doExit222");
    // Only 10001 kills the process; any other code returns after the log line.
    if (code == 10001) {                                // 确认退出
      Log.i(sdk.logTag, "doExit333");
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }
}
