/* Stand-in for Xiaomi's game SDK (not served by any registry here): the exit dialog's callback. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
  void onExit(int code);
}
