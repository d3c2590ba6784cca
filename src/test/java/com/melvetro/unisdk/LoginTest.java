/*
 * Checks login end to end against the back end. A good login yields the back end's uni user id,
 * which is stored in UniSdkManager. Each failure path reaches the game with its own code.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;

import com.melvetro.unisdk.channel.miimpl.MiToUniSdkImpl;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends GameTestBase {
  /**
   * Inits and awaits init each time, because the failure test logs in three times in one run.
   */
  private String[] login(MiAccountInfo account) throws Exception {
    MiToUniSdkImpl.getInstance().init(activity);
    await("init");
    MiCommplatform.getInstance().setAccount(account);
    MiToUniSdkImpl.getInstance().login(new UniGameData());
    return await("login");
  }

  @Test
  public void loginKeepsTheBackEndsUniUserId() throws Exception {
    String[] result = login(new MiAccountInfo(5001L, "session-5001"));

    assertEquals(String.valueOf(UniErrCode.COMMON_SUCCESS), result[1]);
    // game_id 1001 and channel_id 12 come from the shipped settings file.
    assertEquals("1001_12_5001", new JSONObject(result[2]).getString("uni_user_id"));
    // OnlineTimeTest relies on this same form of id, such as 1001_12_7001, for its reports.
    assertEquals("1001_12_5001", UniSdkManager.getInstance().getUniUid());
  }

  @Test
  public void failedSignInAndRefusedLoginReachTheGame() throws Exception {
    assertEquals(String.valueOf(UniErrCode.LOGIN_FAILED), login(null)[1]);

    String[] refused = login(new MiAccountInfo(5002L, ""));
    assertEquals(String.valueOf(UniErrCode.LOGIN_RESULT_FAILED), refused[1]);
    // The back end refuses the empty session with ret 1, and the game gets LOGIN_RESULT_FAILED
    // with the raw reply as msg.
    assertEquals(1, new JSONObject(refused[2]).getInt("ret"));

    backend.stop(); // unreachable: the reply is empty, not JSON
    // With the back end stopped, WebTask hands over "" and -1, which also maps to
    // LOGIN_RESULT_FAILED, 1003.
    assertEquals(String.valueOf(UniErrCode.LOGIN_RESULT_FAILED),
        login(new MiAccountInfo(5003L, "session-5003"))[1]);
  }
}
