/*
 * Drives payment through MiToUniSdkImpl after init and sign-in, with the back end creating the
 * order and MiCommplatform answering with the code the test set. The checks read the "order" and
 * "pay" records, whose second element is the result code, and the order Xiaomi received.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;

import com.melvetro.unisdk.channel.miimpl.MiToUniSdkImpl;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniErrCode;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends GameTestBase {
  private final UniGameData role = new UniGameData();

  /**
   * Signs in as Xiaomi uid 6001, then pays and leaves the pay result for the caller to await. The
   * account must be set before login, because the stub's sign-in answers from it at once.
   */
  private void loginAndPay(int amount) throws Exception {
    role.setRoleId("r1");
    role.setRoleName("Hero");
    role.setServerId("s1");
    MiToUniSdkImpl.getInstance().init(activity);
    await("init");
    MiCommplatform.getInstance().setAccount(new MiAccountInfo(6001L, "session-6001"));
    MiToUniSdkImpl.getInstance().login(role);
    await("login");
    // The role's name reaches Xiaomi as the order's user info, which the first test checks.
    MiToUniSdkImpl.getInstance().pay(amount, "gem_60", "60 gems", "", "", "", "", "cp-data", 1,
        role);
  }

  @Test
  public void paidOrderReachesXiaomiAndTheGame() throws Exception {
    // This holds for the next payment only, and the stub answers unpaid after it.
    MiCommplatform.getInstance().setPayCode(0);
    loginAndPay(600);

    String[] order = await("order");
    assertEquals(String.valueOf(UniErrCode.COMMON_SUCCESS), order[1]);
    assertEquals("600", order[4]);
    MiBuyInfo buyInfo = MiCommplatform.getInstance().getLastBuyInfo();
    assertEquals(order[3], buyInfo.getCpOrderId());
    assertEquals("Hero", buyInfo.getCpUserInfo());
    assertEquals(600, buyInfo.getAmount());
    String[] pay = await("pay");
    assertEquals(String.valueOf(UniErrCode.COMMON_SUCCESS), pay[1]);
    assertEquals("pay success", pay[2]);
  }

  @Test
  public void refusedCancelledAndUnansweredPaymentsAreFailures() throws Exception {
    // The back end rejects amount 0 because it is not a positive whole number, so no order is
    // created and Xiaomi is never asked.
    loginAndPay(0);
    String[] pay = await("pay");
    assertEquals(String.valueOf(UniErrCode.PAY_FAILED), pay[1]);
    assertEquals(0, results.size()); // no order id reached the game

    MiCommplatform.getInstance().setPayCode(-12); // the user closes Xiaomi's payment dialog
    loginAndPay(600);
    await("order");
    assertEquals("pay cancel", await("pay")[2]);

    // Xiaomi would answer paid here, so the failure below can only come from the order request.
    // The sign-in from the previous loginAndPay still stands.
    MiCommplatform.getInstance().setPayCode(0);
    backend.stop(); // after login, the order request finds no back end
    MiToUniSdkImpl.getInstance().pay(600, "gem_60", "60 gems", "", "", "", "", "cp-data", 1,
        role);
    assertEquals(String.valueOf(UniErrCode.PAY_FAILED), await("pay")[1]);
  }
}
