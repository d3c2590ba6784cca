/*
 * Walks the game through one full session in order: splash, init, login, a purchase and a
 * cancelled exit. Each result is awaited before the next call, so every step starts from the state
 * the step before left.
 */
package com.melvetro.unisdk;

import com.melvetro.unisdk.channel.miimpl.MiToUniSdkImpl;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the game's part once, with the back-end stand-in and Robolectric as the host,
 * and prints each result that the game receives. Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample extends GameTestBase {
  @Test
  public void playTheGame() throws Exception {
    UniGameData role = new UniGameData();
    role.setRoleId("role-1");
    role.setRoleName("Hero");
    role.setServerId("server-1");
    // The signed-in account that login will pick up; its session string is non-empty, which
    // LoginTest shows the back end needs in order to accept the login.
    MiCommplatform.getInstance().setAccount(new MiAccountInfo(123456L, "session-123456"));
    UniSdkManager.getInstance().screenDirction = UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE;

    UniSdkManager.getInstance().showLogo(activity, "logo.png",
        (msg, code) -> record("splash", code, msg));
    await("splash");
    MiToUniSdkImpl.getInstance().init(activity);
    await("init");
    MiToUniSdkImpl.getInstance().login(role);
    await("login");
    MiToUniSdkImpl.getInstance().pay(600, "gem_60", "60 gems", "", "", "", "", "cp-data", 1, role);
    // One pay call yields two results, the order id first and then the pay result, so both are
    // awaited.
    await("order");
    await("pay");
    // 10002 cancels the exit, so the process survives and the last line still prints.
    MiCommplatform.getInstance().setExitCode(10002);
    MiToUniSdkImpl.getInstance().exit(role);
    System.out.println("exit dialog cancelled: the game goes on");
  }
}
