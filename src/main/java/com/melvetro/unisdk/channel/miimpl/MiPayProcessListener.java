/*
 * Turns the channel payment result code into a pay result for the game through UniListenerManager.
 * MiSdkManager hands this listener to the channel payment it starts after the backend returns an
 * order id. Code 0 reports COMMON_SUCCESS, and the other handled codes report PAY_FAILED with a
 * short message.
 */
package com.melvetro.unisdk.channel.miimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

final class MiPayProcessListener implements OnPayProcessListener {
  final  MiSdkManager sdk;

  MiPayProcessListener(final MiSdkManager sdk) {
    this.sdk = sdk;
  }

  @Override
  public final void finishPayProcess(final int code) {
    // Only -18006 (the payment already in progress reports its own result) and unknown codes
    // are only logged; every other code reaches the game.
    switch (code) {
      case 0:
        UniSdkLog.i(sdk.logTag, "购买成功");
        UniListenerManager.getInstance().CallPayResult("pay success", UniErrCode.COMMON_SUCCESS);
        break;

      // -12 and -18004 both report "pay cancel" with PAY_FAILED.
      case -12:
        UniSdkLog.i(sdk.logTag, "取消购买");
        UniListenerManager.getInstance().CallPayResult("pay cancel", UniErrCode.PAY_FAILED);
        break;
      case -18003:
        UniSdkLog.i(sdk.logTag, "购买失败");
        // For -18003 the message passed to the game is the sdk's log tag.
        UniListenerManager.getInstance().CallPayResult(this.sdk.logTag, UniErrCode.PAY_FAILED);
        break;
      case -102:
        UniSdkLog.i(sdk.logTag, "您还没有登陆，请先登陆");
        UniListenerManager.getInstance().CallPayResult("not logged in", UniErrCode.PAY_FAILED);
        break;
      case -18004:
        UniSdkLog.i(sdk.logTag, "取消购买");
        UniListenerManager.getInstance().CallPayResult("pay cancel", UniErrCode.PAY_FAILED);
        break;
      case -18005:
        UniSdkLog.i(sdk.logTag, "您已经购买过，无需购买");
        UniListenerManager.getInstance().CallPayResult("already purchased", UniErrCode.PAY_FAILED);
        break;

      case -18006:
        UniSdkLog.i(sdk.logTag, "正在执行，不要重复操作");
        break;
      // Codes that are not listed are not logged and send no pay result.
      default:
        break;
    }
  }
}
