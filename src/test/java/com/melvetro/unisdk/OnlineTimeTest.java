/*
 * Checks the online reports for a minor. A 17-year-old reports each interval and is logged out
 * once the back end's allowance of two reports is passed. An 18-year-old sends no reports.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvetro.unisdk.channel.miimpl.MiToUniSdkImpl;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniErrCode;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest extends GameTestBase {
  private void loginAged(long uid, int age) throws Exception {
    backend.setAge(String.valueOf(uid), age);
    // Two reports are let through, so the third reply carries the kick.
    backend.setOnlineReportsAllowed(2);
    MiToUniSdkImpl.getInstance().init(activity);
    MiCommplatform.getInstance().setAccount(new MiAccountInfo(uid, "session"));
    MiToUniSdkImpl.getInstance().login(new UniGameData());
    await("login");
  }

  /** Lets one report interval pass and its reply arrive. */
  private void nextMinute() throws Exception {
    // Moves the main looper's clock 61 s so that a report due within that time runs, then gives
    // the request's background thread real time, about 200 ms, for its reply to be posted and run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    for (int i = 0; i < 20; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void minorIsKickedOnceTheOnlineTimeIsUsedUp() throws Exception {
    loginAged(7001L, 17);
    for (int minute = 0; minute < 3; minute++) {
      nextMinute();
    }

    assertEquals(3, backend.onlineReportsOf("1001_12_7001"));
    String[] logout = await("logout");
    assertEquals(String.valueOf(UniErrCode.COMMON_SUCCESS), logout[1]);
    // The kick reaches the game as a successful logout.
    assertEquals("logout Success", logout[2]);
  }

  @Test
  public void adultSendsNoOnlineReports() throws Exception {
    loginAged(7002L, 18);
    nextMinute();

    assertEquals(0, backend.onlineReportsOf("1001_12_7002"));
  }
}
