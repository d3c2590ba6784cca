/*
 * Declares everything a channel must provide: sign-in and account calls, payment, exit, game
 * events, activity lifecycle forwarding, and setters for role data and display settings. It holds
 * no state and no code. Every behavior, including the thread that results arrive on, is left to
 * the subclass.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.data.UniGameData;

import java.util.List;

/** What each channel of the unified SDK implements for the game. */
public abstract class UniSdkPlatformTemplate {
  public abstract void init(Activity activity);

  public abstract String getChannelId();

  public abstract void checkVersion();

  public abstract void login(UniGameData gameData);

  public abstract void fastLogin(UniGameData gameData);

  public abstract boolean hasFastLogin();

  public abstract void bingAccount();

  public abstract void logout(UniGameData gameData);

  /**
   * amount is an int here, while orders report money as a String; arg3 to arg6 and arg8 are passed
   * by position, so callers must keep their order.
   */
  public abstract void pay(int amount, String productId, String productName, String arg3,
      String arg4, String arg5, String arg6, String customData, int arg8, UniGameData gameData);

  public abstract void exit(UniGameData gameData);

  public abstract void onEnterGameEvent(UniGameData gameData);

  public abstract void onCreatRoleEvent(UniGameData gameData);

  public abstract void onLevelUpEvent(UniGameData gameData);

  public abstract void onGameCheckVersionBegin();

  public abstract void onGameCheckVersionEnd(boolean isUpgrade);

  /**
   * These lifecycle methods take the same arguments as the Activity callbacks they are named
   * after, for the game to forward from its own activity.
   */
  public abstract void onCreateGame(Activity activity);

  public abstract void onRestartGame(Activity activity);

  public abstract void onStartGame(Activity activity);

  public abstract void onResumeGame(Activity activity);

  public abstract void onPauseGame(Activity activity);

  public abstract void onStopGame(Activity activity);

  public abstract void onDestroy(Activity activity);

  public abstract void onSaveInstanceState(Bundle outState);

  public abstract void onNewIntent(Activity activity, Intent intent);

  public abstract void onActivityResult(Activity activity, int reqCode, int resCode, Intent data,
      UniGameData gameData);

  public abstract void onConfigurationChanged(Configuration newConfig);

  /**
   * The role data setters all take text, including the level and the create time.
   */
  public abstract void setGameDataRoleId(String roleId);

  public abstract void setGameDataRoleName(String roleName);

  public abstract void setGameDataRoleLevel(String roleLevel);

  public abstract void setGameDataServerId(String serverId);

  public abstract void setGameDataServerName(String serverName);

  public abstract void setGameDataRoleCreateTime(String createTime);

  public abstract String getGameDataAccountId();

  public abstract void setGameDataAccountId(String accountId);

  public abstract void logEvent();

  /**
   * Takes the same kind of value as UniSdkManager.screenDirction, which is compared against
   * SCREEN_DIRCTION_LANDSPACE.
   */
  public abstract void setScreenDirction(int direction);

  public abstract void setHeightRate(double rate);

  public abstract void setMeanList(List<Integer> meanList);

  public abstract void setLoginPlatform(int loginPlatform);

  public abstract void onOpenMainPage(UniGameData gameData);

  /**
   * Returns a boxed Boolean, so an implementation may return null as well as true or false.
   */
  public abstract Boolean isGuest();

  public abstract void showFloatBtn();

  public abstract void hideFloatBtn();

  public abstract void onEnterLoginViewEvent();
}
