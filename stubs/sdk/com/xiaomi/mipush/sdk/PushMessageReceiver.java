/*
 * Stand-in for Xiaomi's push SDK (not served by any registry here): the app's receiver base,
 * which turns the push service's broadcast into a call of onReceiveRegisterResult.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public abstract class PushMessageReceiver extends BroadcastReceiver {
  @Override
  public final void onReceive(Context context, Intent intent) {
    ArrayList<String> arguments = intent.getStringArrayListExtra(MiPushClient.EXTRA_ARGUMENTS);
    MiPushCommandMessage message = new MiPushCommandMessage(
        intent.getStringExtra(MiPushClient.EXTRA_COMMAND),
        intent.getLongExtra(MiPushClient.EXTRA_RESULT_CODE, -1), arguments);
    // Only the register result reaches a callback here, whereas Xiaomi's receiver also delivers
    // other commands and messages.
    if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
      onReceiveRegisterResult(context, message);
    }
  }

  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
  }
}
