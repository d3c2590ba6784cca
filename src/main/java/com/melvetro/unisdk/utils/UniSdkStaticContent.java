/*
 * Constants shared across the SDK: task ids that tell WebTask replies apart, settings keys, the
 * back-end endpoints WebTask posts to, and the landscape value that screenDirction is compared
 * with.
 */
package com.melvetro.unisdk.utils;

/** Task ids, settings keys, back-end addresses and screen directions of the SDK. */
public final class UniSdkStaticContent {
  // UniMiPush reports the push token under task id 6.
  public static final int TASK_ID_LOGIN = 1;
  public static final int TASK_ID_ORDER = 2;
  public static final int TASK_ID_ONLINE = 3;

  /**
   * Keys into the settings file that PlatformConfig reads.
   */
  public static final String GAME_ID_KEY = "game_id";
  public static final String CHANNEL_ID_KEY = "channel_id";

  public static final String LOGIN_URL = "https://sdk.example/json.php?_c=User&_f=login";
  public static final String ORDER_URL = "https://sdk.example/json.php?_c=Order&_f=create";
  public static final String ONLINE_URL = "https://sdk.example/json.php?_c=User&_f=rptOnline";

  public static final int SCREEN_DIRCTION_LANDSPACE = 1;

  private UniSdkStaticContent() {
  }
}
