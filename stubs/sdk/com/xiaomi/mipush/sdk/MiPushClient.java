/*
 * Stand-in for Xiaomi's push SDK (not served by any registry here; the push service is not
 * rebuilt). registerPush assigns a registration id made from the app and its push keys and
 * delivers the result to the app's receiver by broadcast, as the push service would.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public final class MiPushClient {
  public static final String COMMAND_REGISTER = "register";
  public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
  static final String EXTRA_COMMAND = "command";
  static final String EXTRA_RESULT_CODE = "result_code";
  static final String EXTRA_ARGUMENTS = "arguments";
  private static final long ERROR_INVALID_KEYS = 70000001L;

  private MiPushClient() {
  }

  public static void registerPush(Context context, String appId, String appKey) {
    String packageName = context.getPackageName();
    ArrayList<String> arguments = new ArrayList<String>();
    long resultCode = ERROR_INVALID_KEYS;
    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
      String seed = packageName + ":" + appId + ":" + appKey;
      // The id depends only on the package name and keys, so every run and device gets the same
      // one, whereas Xiaomi's push service assigns it over the network.
      arguments.add(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
      resultCode = 0;
    }
    Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
        .setPackage(packageName)
        .putExtra(EXTRA_COMMAND, COMMAND_REGISTER)
        .putExtra(EXTRA_RESULT_CODE, resultCode)
        .putStringArrayListExtra(EXTRA_ARGUMENTS, arguments);
    context.sendBroadcast(intent, packageName + ".permission.MIPUSH_RECEIVE");
  }
}
