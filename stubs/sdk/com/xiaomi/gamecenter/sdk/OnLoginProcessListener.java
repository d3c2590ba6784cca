/* Stand-in for Xiaomi's game SDK (not served by any registry here): the sign-in callback. */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
  void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
