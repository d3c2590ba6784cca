/*
 * Drives a repeating report on the main looper. start schedules the first report, each report
 * posts uni_user_id in a WebTask, and each reply decides whether the next one is scheduled. A
 * nonzero ret kicks the player and ends the cycle. Anything else, even an unreadable reply,
 * schedules another report. The gap is measured from each reply, not from the previous send.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reports a minor's online time to the back end every interval, and kicks the player when the
 * back end answers that the time is used up.
 */
public final class UniSdkOnlineManager implements WebTaskListener {
  private static final String TAG = "UniSdkOnline";
  private static UniSdkOnlineManager instance = null;

  /** Told when the back end ends the player's online time. */
  public interface KickListener {
    void kick(String reason, int code);
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * One fixed Runnable, so removeCallbacks in start can find and cancel a pending report.
   */
  private final Runnable report = new Runnable() {
    @Override
    public void run() {
      sendReport();
    }
  };
  private Activity activity;
  private String uniUserId;
  private int intervalMs;
  private KickListener kickListener;

  private UniSdkOnlineManager() {
  }

  public static synchronized UniSdkOnlineManager getInstance() {
    if (instance == null) {
      instance = new UniSdkOnlineManager();
    }
    return instance;
  }

  /** Starts reporting for uniUserId, one report each intervalMs; replaces any earlier start. */
  public void start(Activity activity, String uniUserId, int intervalMs, KickListener kickListener) {
    this.activity = activity;
    this.uniUserId = uniUserId;
    this.intervalMs = intervalMs;
    this.kickListener = kickListener;
    // Drops a report still waiting from an earlier start before this start schedules its first
    // one.
    handler.removeCallbacks(report);
    handler.postDelayed(report, intervalMs);
  }

  private void sendReport() {
    WebTask task = new WebTask(activity, this, UniSdkStaticContent.TASK_ID_ONLINE);
    Map<String, String> params = new HashMap<String, String>();
    params.put("uni_user_id", uniUserId);
    try {
      task.addPart(params);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    task.execute(UniSdkStaticContent.ONLINE_URL);
  }

  @Override
  public void onWebTaskFinish(int taskId, String result, int statusCode) {
    try {
      // An empty result from a failed request is not JSON and lands in the catch, just like a
      // reply without ret.
      JSONObject json = new JSONObject(result);
      int ret = json.getInt("ret");
      if (ret != 0) {
        // Returns before rescheduling, so after a kick no more reports are sent until start is
        // called again.
        kickListener.kick(json.optString("msg"), ret);
        return;
      }
    } catch (Exception e) {
      UniSdkLog.e(TAG, "online report reply unreadable: " + result);
    }
    handler.postDelayed(report, intervalMs);
  }
}
