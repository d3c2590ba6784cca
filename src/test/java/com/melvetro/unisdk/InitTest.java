/*
 * Checks that init reports success to the game and sets the activity's orientation from
 * UniSdkManager.screenDirction: landscape only for SCREEN_DIRCTION_LANDSPACE, portrait for any
 * other value.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import com.melvetro.unisdk.channel.miimpl.MiToUniSdkImpl;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends GameTestBase {
  @Test
  public void initReportsSuccessAndSetsLandscape() throws Exception {
    // Set before init, which reads it.
    UniSdkManager.getInstance().screenDirction = UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE;
    MiToUniSdkImpl.getInstance().init(activity);

    assertArrayEquals(new String[] {"init", String.valueOf(UniErrCode.COMMON_SUCCESS),
        "Xiao Mi init Success"}, await("init"));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
  }

  @Test
  public void initSetsPortraitForAnyOtherDirection() throws Exception {
    // 1 + 1 = 2, a value other than the landscape one, so init takes the portrait branch.
    UniSdkManager.getInstance().screenDirction = UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE + 1;
    MiToUniSdkImpl.getInstance().init(activity);

    // There is no await here, because the orientation is already set when init returns.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
  }
}
