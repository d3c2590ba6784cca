/*
 * Runs the channel flow through one process-wide instance. init keeps the Activity, sets the
 * orientation, may start push, and reports init success. login and exit pass control to the
 * channel SDK with this package's listeners, and pay asks the backend for an order. Both backend
 * replies come back to onWebTaskFinish. A login reply stores the unified user id, binds push and
 * starts the online monitor for minors. An order reply reports the order id and starts the channel
 * payment with payListener. activity, sessionId and uid are shared with the listeners of this
 * package.
 */
package com.melvetro.unisdk.channel.miimpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.push.mi.UniMiPush;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.ralnorix.deviceid.DeviceID;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MiSdkManager implements WebTaskListener {
  String logTag = "MiSdk";
  /**
   * Set only by init; login, exit, pay and both backend requests use it, so init must run first.
   */
  Activity activity = null;

  /**
   * Written by MiLoginProcessListener after a channel login with code 0.
   */
  MiAccountInfo accountInfo;
  String sessionId;
  String uid;

  boolean initDone = false;

  /**
   * Stays empty until a login reply with ret 0 arrives; pay sends it as uni_user_id.
   */
  private String uniUserId = "";

  //游戏cp上报数据
  private UniGameData gameData = null;

  //判断是否登陆
  public boolean loggedIn = false;

  //push
  private boolean pushEnabled = false;

  private static MiSdkManager instance = null;

  private MiSdkManager() {

  }

  /**
   * Creates the instance on the first call and returns that same instance after.
   */
  public static MiSdkManager getInstance() {
    if (null == instance) {
      instance = new MiSdkManager();
    }
    return instance;
  }

  /**
   * 实现接口返回信息
   */
  @Override
  public final void onWebTaskFinish(int taskId, String result, int statusCode) {
    Log.i("UniSdk", "result = " + result + "   err == " + statusCode);
    // Replies for any task id other than login and order are ignored.
    if (taskId == UniSdkStaticContent.TASK_ID_LOGIN) {
      try {
        JSONObject jsonObj = new JSONObject(result);
        // getInt throws if "ret" is missing, and the catch below reports a failed login.
        int ret = jsonObj.getInt("ret");
        if (ret == 0) {
          JSONObject data = jsonObj.getJSONObject("data");
          if (data != null) {
            this.uniUserId = data.getString("uni_user_id");
            // The unified id is stored and handed to UniSdkManager before any callback fires.
            UniSdkManager.getInstance().setUniUid(this.uniUserId);
            /// Push id bind
            if (pushEnabled) {
              // pushEnabled is true only if init read "1" for pushSwitch.
              UniMiPush.getInstance().bindPushToken(this.uniUserId);
            }
            // loggedIn is already true here; if reading "age" throws, the catch sets it back to
            // false.
            this.loggedIn = true;
            int age = data.getInt("age");
            // An age of 17 starts the monitor with 60*1000 = 60000 and MiKickListener; 18 or more
            // skips it.
            if (age < 18) {
              UniSdkOnlineManager.getInstance().start(activity, uniUserId, 60*1000, new MiKickListener(this));
            }
            // The game receives the whole data object as JSON text.
            UniListenerManager.getInstance().CallLoginResult(data.toString(), UniErrCode.COMMON_SUCCESS);
          } else {
            UniSdkLog.e(logTag, "login result data is null");
            this.loggedIn = false;
            UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
          }
        } else {
          UniSdkLog.e(logTag, "verifyLogin failed.");
          this.loggedIn = false;
          UniListenerManager.getInstance().CallLoginResult(result, UniErrCode.LOGIN_RESULT_FAILED);
          // CallLoginResult has already fired. If "msg" is missing, handleLoginFail gets "".
          String msg = jsonObj.optString("msg");
          UniListenerManager.getInstance().handleLoginFail(result, msg);
        }
      } catch (Exception e) {
        // A malformed reply, or none, is delivered to the game as a failed login.
        e.printStackTrace();
        this.loggedIn = false;
        UniListenerManager.getInstance().CallLoginResult(result, UniErrCode.LOGIN_RESULT_FAILED);
      }
    }else if(taskId == UniSdkStaticContent.TASK_ID_ORDER){
      try {
        JSONObject resultObject = new JSONObject(result);
        int ret = resultObject.getInt("ret");
        if (ret == 0) {
          JSONObject dataOb = resultObject.getJSONObject("data");
          // getString throws if order_id or amount is missing, and the catch reports PAY_FAILED.
          String orderId = dataOb.getString("order_id");
          String amount = dataOb.getString("amount");
          // The game gets the order id before the report and the channel payment below.
          UniListenerManager.getInstance().CallPayGetOrderId("get orderId success",
              UniErrCode.COMMON_SUCCESS, orderId, amount);
          ChannelPayDataResult channelPayInfo = new ChannelPayDataResult();
          // gameData is the one stored by the latest pay call.
          channelPayInfo.setAccountId(gameData.getAccountId());
          channelPayInfo.setMoney(amount);
          channelPayInfo.setRoleId(gameData.getRoleId());
          channelPayInfo.setServerId(gameData.getServerId());
          channelPayInfo.setUniOrderId(orderId);
          UniBuyingQuantityReport.getInstance().reportPayForUni(channelPayInfo, null);

          //小米支付
          int money = Integer.parseInt(amount);
          // amount must be an integer string. For example, "600" becomes 600, but "6.00" throws
          // and is caught below after the order id was already reported, as a failed payment.
          MiBuyInfo orderInfo = new MiBuyInfo();
          orderInfo.setCpOrderId(orderId);
          orderInfo.setCpUserInfo(gameData.getRoleName());
          orderInfo.setAmount(money);
          // The channel reports the payment outcome to payListener, which is MiPayProcessListener.
          MiCommplatform.getInstance().miUniPay(activity,
              orderInfo, payListener);
        } else {
          // getString throws if "msg" is missing, so the catch reports PAY_FAILED instead of
          // handlePayFail.
          String msg = resultObject.getString("msg");
          UniListenerManager.getInstance().handlePayFail(result, msg);
        }
      } catch (Exception e) {
        UniSdkLog.e(logTag, "TASK_ID_ORDER result cast to jsonObject error");
        e.printStackTrace();
        UniListenerManager.getInstance().CallPayResult(result, UniErrCode.PAY_FAILED);
      }
    }
  }

  public final void  pay(int buyAmount, String productId, String productName, String customData,
      final UniGameData data) {
    // Kept for the order reply, which reads account, role, server and role name from it.
    this.gameData = data;
    // The reply arrives at onWebTaskFinish as TASK_ID_ORDER; the channel payment only starts
    // there, once an order id exists.
    WebTask task = new WebTask(activity, this, UniSdkStaticContent.TASK_ID_ORDER);
    Map<String, String> paramMap = new HashMap<String, String>();
    paramMap.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
    Log.i("UniSdk","game_id == "+PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
    paramMap.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
    Log.i("UniSdk","channel_id == "+PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
    paramMap.put("uni_user_id", uniUserId);
    paramMap.put("game_role_id", data.getRoleId());
    paramMap.put("server_id", data.getServerId());
    // For example, buyAmount 600 is sent as "600"; the channel charges the amount the server
    // returns, not this one.
    paramMap.put("amount", String.valueOf(buyAmount));
    paramMap.put("product_id", productId);
    paramMap.put("product_name", productName);
    paramMap.put("custom_data", customData);
    paramMap.put("device_id", DeviceID.getInstance().readDeviceID());
    try {
      task.addPart(paramMap);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    task.execute(UniSdkStaticContent.ORDER_URL);
  }

  @SuppressLint("NewApi")
  public final void  init(final Activity act) {
    // Every later call on this instance uses this Activity.
    activity = act;
    String appId = UniSdkOpenApi.GetInstance().getUniConfig(activity, "appid");
    String appKey = UniSdkOpenApi.GetInstance().getUniConfig(activity, "AppKEY");
    String pushFlag = UniSdkOpenApi.GetInstance().getUniConfig(activity, "pushSwitch");

    //横屏
    int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // The Android orientation follows the screenDirction value set before init.
    if(UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE){
      orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
    UniSdkLog.i(logTag, "landspcae:"+orientation);
    activity.setRequestedOrientation(orientation);

    // Only the exact string "1" turns push on; null or any other value leaves it off.
    if ("1".equals(pushFlag)) {
      this.pushEnabled = true;
      // Init Push
      UniMiPush.getInstance().init(activity, appId, appKey);
    }
    MiCommplatform.getInstance().onMainActivityCreate(act);
    // Init success is reported right after these calls, without waiting for any channel callback.
    UniListenerManager.getInstance().CallInitResult("Xiao Mi init Success" ,
        UniErrCode.COMMON_SUCCESS);
  }

  public final void login() {
    Log.i(logTag, "login");
    // Each login call makes a new listener bound to this instance.
    MiCommplatform.getInstance().miLogin(activity, new MiLoginProcessListener(this));
  }

  public final void exit() {
    Log.i(logTag, "doExit111");
    // The dialog result goes to MiExitListener, which may kill the process.
    MiCommplatform.getInstance().miAppExit(activity, new MiExitListener(this));
  }

  /**
   * Made once with the instance and reused for every payment started in onWebTaskFinish.
   */
  public OnPayProcessListener payListener = new MiPayProcessListener(this);
}
