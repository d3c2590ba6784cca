/* Stand-in for Xiaomi's game SDK (not served by any registry here): the payment callback. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
  void finishPayProcess(int code);
}
