/*
 * Shows a logo by file name through UniSdkManager, then checks the toast count and the record its
 * callback leaves.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowLogoTest extends GameTestBase {
  private final String success = String.valueOf(UniErrCode.COMMON_SUCCESS);

  private void showLogo(String fileName) {
    // The callback hands over the message and then the code, and the record stores tag, code and
    // message in that order.
    UniSdkManager.getInstance().showLogo(activity, fileName,
        (msg, code) -> record("logo", code, msg));
  }

  @Test
  public void shippedLogoIsShownAndItsEndReported() throws Exception {
    showLogo("logo.png");

    assertEquals(1, ShadowToast.shownToastCount());
    assertArrayEquals(new String[] {"logo", success, "showlogo end"}, await("logo"));
  }

  @Test
  public void missingLogoIsReportedAtOnce() {
    showLogo("none.png");

    assertEquals(0, ShadowToast.shownToastCount());
    // This is read without awaiting, because for a missing file the callback has already run
    // before showLogo returns.
    assertArrayEquals(new String[] {"logo", success, "showlogo png not found"},
        results.get(0));
  }
}
