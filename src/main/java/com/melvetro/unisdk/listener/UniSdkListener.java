/*
 * Declares the game's callbacks for SDK results; each gets a message and a UniErrCode code, and
 * pay also reports an order id and amount first.
 */
package com.melvetro.unisdk.listener;

/** The game's listener for the results of init, login, logout and pay. */
public interface UniSdkListener {
  void onInitResult(String msg, int code);

  void onLoginResult(String msg, int code);

  void onLogoutResult(String msg, int code);

  void onPayGetOrderId(String msg, int code, String orderId, String amount);

  void onPayResult(String msg, int code);
}
