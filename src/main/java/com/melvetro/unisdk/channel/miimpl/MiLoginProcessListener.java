/*
 * Handles the channel login result. On code 0 it stores the account, session id and uid on the
 * shared MiSdkManager and sends them, with the game and channel ids, to the login URL for server
 * checking. MiSdkManager.onWebTaskFinish then reports that outcome to the game. Code -18006 is
 * only logged, and any other code reports a login failure at once.
 */
package com.melvetro.unisdk.channel.miimpl;

import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

final class MiLoginProcessListener implements OnLoginProcessListener {
  final MiSdkManager sdk;

  MiLoginProcessListener(final MiSdkManager sdk) {
    this.sdk = sdk;
  }

  @Override
  public final void finishLoginProcess(final int code, final MiAccountInfo accountInfoParm) {
    Log.i(sdk.logTag, "login finishLoginProcess, arg0 == " + code);
    if (code == 0) {
      Log.i(sdk.logTag, "login MI_XIAOMI_PAYMENT_SUCCESS");
      sdk.accountInfo = accountInfoParm;
      // sessionId and uid are read back below as the request's token and uid; uid is the numeric
      // account id as a string.
      sdk.sessionId = sdk.accountInfo.getSessionId();
      sdk.uid = String.valueOf(sdk.accountInfo.getUid());
      // 向服务端校验小米登录
      WebTask task = new WebTask(sdk.activity, sdk, UniSdkStaticContent.TASK_ID_LOGIN);
      Map<String, String> paramMap = new HashMap<String, String>();
      // Config ids that are not set fall back to "0".
      paramMap.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
      UniSdkLog.i("UniSdk", "game_id == "+PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
      paramMap.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
      UniSdkLog.i("UniSdk", "channel_id == "+PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
      paramMap.put("uid", sdk.uid);
      paramMap.put("token", sdk.sessionId);
      UniSdkLog.i("UniSdk", "uid = "+sdk.uid);
      try {
        // If encoding fails, only the stack trace is printed and execute below still runs.
        task.addPart(paramMap);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      task.execute(UniSdkStaticContent.LOGIN_URL);


    } else if (-18006 == code) {
      // No login result fires for this call, so the game gets no callback from it.
      UniSdkLog.i(sdk.logTag, "xiao mi 正在执行，不要重复操作");
    } else {
      //login fail
      UniSdkLog.i(sdk.logTag, "xiao mi 登录失败");
      UniListenerManager.getInstance().CallLoginResult("login fail",
          UniErrCode.LOGIN_FAILED);
    }
  }
}
