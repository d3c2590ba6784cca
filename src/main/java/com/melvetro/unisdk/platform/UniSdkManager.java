/*
 * Holds the process-wide state that the channel code reads: the screen direction the game chose,
 * the uni user id set after login, and the shared listener manager. showLogo can be called from
 * any thread, because it posts its work to the UI thread.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.listener.UniShowLogoCallback;

/** The game's entry to the SDK's shared state: screen direction, uni user id and splash logo. */
public final class UniSdkManager {
  public static final String TAG = "UniSdk";
  public static final UniListenerManager _listenerMgr = UniListenerManager.getInstance();

  private static UniSdkManager instance = null;

  /** Set by the game before init: UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE or not. */
  public int screenDirction = 0;

  /**
   * Starts as "" rather than null, so callers can read it before login without a null check.
   */
  private String uniUid = "";

  private UniSdkManager() {
  }

  public static synchronized UniSdkManager getInstance() {
    if (instance == null) {
      instance = new UniSdkManager();
    }
    return instance;
  }

  /** The uni user id of the signed-in player, "" before login. */
  public String getUniUid() {
    return uniUid;
  }

  public void setUniUid(String uniUid) {
    this.uniUid = uniUid;
  }

  /** Shows the splash logo from the app's assets; the end reaches callback. */
  public void showLogo(Activity activity, String logoFileName, UniShowLogoCallback callback) {
    activity.runOnUiThread(new ShowLogoRunnable(this, callback, activity, logoFileName));
  }
}
