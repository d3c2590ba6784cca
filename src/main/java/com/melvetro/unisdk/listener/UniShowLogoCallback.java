/*
 * Single callback through which the end of the splash reaches the game.
 */
package com.melvetro.unisdk.listener;

/** The game's callback for the end of the splash logo. */
public interface UniShowLogoCallback {
  void onShowLogoResult(String msg, int code);
}
