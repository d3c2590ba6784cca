/*
 * Checks that exit ends the process only when the channel's exit dialog is confirmed, using
 * Robolectric's record of killed processes.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.melvetro.unisdk.channel.miimpl.MiToUniSdkImpl;
import com.melvetro.unisdk.data.UniGameData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitTest extends GameTestBase {
  private boolean exitWith(int dialogCode) {
    MiToUniSdkImpl.getInstance().init(activity);
    // Chooses the exit dialog's answer before exit shows it; 10001 confirms and 10002 cancels.
    MiCommplatform.getInstance().setExitCode(dialogCode);
    MiToUniSdkImpl.getInstance().exit(new UniGameData());
    // Tells whether this test's own pid was killed by the exit call.
    return ShadowProcess.wasKilled(Process.myPid());
  }

  @Test
  public void confirmedExitEndsTheProcess() {
    assertTrue(exitWith(10001));
  }

  @Test
  public void cancelledExitLeavesTheGameRunning() {
    assertFalse(exitWith(10002));
  }
}
