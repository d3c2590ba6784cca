/*
 * Gives each test a fresh back end, a built activity and a game listener that records every result
 * as {kind, code, values...}. Callbacks write results on the main thread. await takes them out,
 * driving the main looper until a result of the wanted kind shows up.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melvetro.backend.SdkBackend;
import com.melvetro.unisdk.listener.UniSdkListener;
import com.melvetro.unisdk.platform.UniListenerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Plays the game's part: a back end, an activity and the game's listener, which prints each result. */
public abstract class GameTestBase {
  protected SdkBackend backend;
  protected Activity activity;
  /**
   * Shared between threads through record and await, which both lock this object.
   */
  protected final List<String[]> results = new ArrayList<>();

  @Before
  public void startGame() throws Exception {
    backend = SdkBackend.start();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    UniListenerManager.getInstance().setUniSdkListener(new UniSdkListener() {
      @Override
      public void onInitResult(String msg, int code) {
        record("init", code, msg);
      }

      @Override
      public void onLoginResult(String msg, int code) {
        record("login", code, msg);
      }

      @Override
      public void onLogoutResult(String msg, int code) {
        record("logout", code, msg);
      }

      @Override
      public void onPayGetOrderId(String msg, int code, String orderId, String amount) {
        record("order", code, msg, orderId, amount);
      }

      @Override
      public void onPayResult(String msg, int code) {
        record("pay", code, msg);
      }
    });
  }

  @After
  public void stopBackend() {
    backend.stop();
  }

  /**
   * For example, an order result with id o-1 and amount 600 is stored as {"order", "0", msg,
   * "o-1", "600"}.
   */
  protected synchronized void record(String kind, int code, String... values) {
    String[] result = new String[values.length + 2];
    result[0] = kind;
    result[1] = String.valueOf(code);
    System.arraycopy(values, 0, result, 2, values.length);
    results.add(result);
    System.out.println("game got " + String.join(" | ", result));
  }

  /** Runs the main looper until the game has a result of this kind: {kind, code, values...}. */
  protected String[] await(String kind) throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      // Runs what has been posted to the main looper, which is where WebTask delivers replies, so
      // results can be recorded between checks.
      shadowOf(Looper.getMainLooper()).idle();
      synchronized (this) {
        for (String[] result : results) {
          if (result[0].equals(kind)) {
            // Taking the result out lets a later await of the same kind wait for a new one;
            // returning at once means the loop never goes on after the removal.
            results.remove(result);
            return result;
          }
        }
      }
      // 500 rounds of at least 10 ms give background requests about five seconds before the test
      // fails.
      Thread.sleep(10);
    }
    fail("no " + kind + " result reached the game");
    return null;
  }
}
