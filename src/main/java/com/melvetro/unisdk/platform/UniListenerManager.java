/*
 * Forwards each result to whichever game listener and splash callback were registered last on the
 * one shared instance. The Call methods invoke the listener directly on the calling thread, with
 * no queueing. A listener must therefore be set before the first result is reported.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.listener.UniSdkListener;
import com.melvetro.unisdk.listener.UniShowLogoCallback;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

/** Hands each result of the channel to the game's listener and splash callback. */
public final class UniListenerManager {
  private static final String TAG = "UniListenerManager";
  private static UniListenerManager instance = null;

  /**
   * setUniSdkListener replaces this rather than adding to it, so only one game listener receives
   * results.
   */
  private UniSdkListener listener;
  private UniShowLogoCallback showLogoListener;

  private UniListenerManager() {
  }

  public static synchronized UniListenerManager getInstance() {
    if (instance == null) {
      instance = new UniListenerManager();
    }
    return instance;
  }

  /** Registers the game's listener for init, login, logout and pay results. */
  public void setUniSdkListener(UniSdkListener listener) {
    this.listener = listener;
  }

  public void setShowLogoListener(UniShowLogoCallback showLogoListener) {
    this.showLogoListener = showLogoListener;
  }

  /**
   * Calls the callback set through setShowLogoListener, not a callback passed in anywhere else.
   */
  public void CallShowLogoResult(String msg, int code) {
    showLogoListener.onShowLogoResult(msg, code);
  }

  public void CallInitResult(String msg, int code) {
    listener.onInitResult(msg, code);
  }

  public void CallLoginResult(String msg, int code) {
    listener.onLoginResult(msg, code);
  }

  public void CallLogoutResult(String msg, int code) {
    listener.onLogoutResult(msg, code);
  }

  /**
   * Passes the order id and amount on as strings, exactly as they were received.
   */
  public void CallPayGetOrderId(String msg, int code, String orderId, String amount) {
    listener.onPayGetOrderId(msg, code, orderId, amount);
  }

  public void CallPayResult(String msg, int code) {
    listener.onPayResult(msg, code);
  }

  /** The login result was already handed to the game; this only logs the back end's msg. */
  public void handleLoginFail(String result, String msg) {
    UniSdkLog.e(TAG, "login failed: " + msg + " (" + result + ")");
  }

  /** The back end refused the order: logs its msg and reports the pay result as failed. */
  public void handlePayFail(String result, String msg) {
    UniSdkLog.e(TAG, "order failed: " + msg + " (" + result + ")");
    // Goes through CallPayResult, so the game sees the back end's msg with code PAY_FAILED, 2001.
    CallPayResult(msg, UniErrCode.PAY_FAILED);
  }
}
