/*
 * Reports a kick from the online monitor that MiSdkManager starts for under-18 logins to the game
 * as a successful logout, ignoring reason and code.
 */
package com.melvetro.unisdk.channel.miimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniErrCode;

final class MiKickListener implements UniSdkOnlineManager.KickListener {
  final  MiSdkManager sdk;

  MiKickListener(final MiSdkManager sdk) {
    this.sdk = sdk;
  }

  @Override
  public final void kick(final String reason, final int code) {
    UniListenerManager.getInstance().CallLogoutResult("logout Success",
        UniErrCode.COMMON_SUCCESS);
  }
}
