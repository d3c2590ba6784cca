/*
 * Checks two things: init's push registration yields an id by broadcast, and signing in reports
 * that id to the back end under the user's uni user id.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.melvetro.unisdk.channel.miimpl.MiToUniSdkImpl;
import com.melvetro.unisdk.data.UniGameData;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends GameTestBase {
  @Test
  public void loginBindsTheRegistrationIdOfPush() throws Exception {
    MiToUniSdkImpl.getInstance().init(activity);
    // Runs the main thread's pending work, so that init's registration broadcast is sent before
    // the sent intents are read.
    shadowOf(Looper.getMainLooper()).idle();
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    String regId = sent.get(sent.size() - 1).getStringArrayListExtra("arguments").get(0);
    assertNotNull(regId);

    MiCommplatform.getInstance().setAccount(new MiAccountInfo(8001L, "session-8001"));
    MiToUniSdkImpl.getInstance().login(new UniGameData());
    await("login");
    // The key is the back end's game_id, channel_id and uid joined by underscores. The token
    // report may land after login's callback, so this polls 100 times at 10 ms, about one second
    // in all.
    for (int i = 0; i < 100 && backend.pushTokenOf("1001_12_8001") == null; i++) {
      Thread.sleep(10);
    }
    assertEquals(regId, backend.pushTokenOf("1001_12_8001"));
  }
}
