/*
 * Receives the push library's command results and passes the registration id on to UniMiPush only
 * when registration succeeded.
 */
package com.melvetro.unisdk.push.mi;

import android.content.Context;

import com.melvetro.unisdk.utils.UniSdkLog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/** The app's push receiver: hands a successful registration's id to UniMiPush. */
public class UniMiPushReceiver extends PushMessageReceiver {
  private static final String TAG = "UniMiPush";

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    List<String> arguments = message.getCommandArguments();
    // Needs all three: a register command, result code 0 and at least one argument, the first of
    // which is the id; any other command result is logged as a failed registration.
    if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())
        && message.getResultCode() == 0 && arguments != null && !arguments.isEmpty()) {
      UniSdkLog.d(TAG, "register success, regId = " + arguments.get(0));
      UniMiPush.getInstance().setToken(arguments.get(0));
    } else {
      UniSdkLog.e(TAG, "register failed, code = " + message.getResultCode());
    }
  }
}
