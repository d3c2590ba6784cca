/*
 * Stand-in for Xiaomi's game SDK (not served by any registry here; sign-in and payment services
 * are not rebuilt). Sign-in answers with the account that the run or test hands it, and the
 * failure code LOGIN_FAILED without one. Payment answers unpaid (PAY_FAILURE) unless a test's own
 * call sets another code for its next payment. The exit dialog answers with the code that the run or test hands it.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public final class MiCommplatform {
  public static final int LOGIN_FAILED = -102;
  public static final int PAY_FAILURE = -18003;
  public static final int EXIT_CANCEL = 10002;
  private static final String TAG = "MiCommplatform";
  private static MiCommplatform instance = null;

  private MiAccountInfo account;
  private int payCode = PAY_FAILURE;
  private int exitCode = EXIT_CANCEL;
  private MiBuyInfo lastBuyInfo;

  private MiCommplatform() {
  }

  public static synchronized MiCommplatform getInstance() {
    if (instance == null) {
      instance = new MiCommplatform();
    }
    return instance;
  }

  /** The account the next sign-ins answer with; null makes them fail. */
  public void setAccount(MiAccountInfo account) {
    this.account = account;
  }

  /** The code the next payment answers with; the ones after it answer unpaid again. */
  public void setPayCode(int payCode) {
    this.payCode = payCode;
  }

  /** The code the exit dialog answers with. */
  public void setExitCode(int exitCode) {
    this.exitCode = exitCode;
  }

  /** The last order handed to miUniPay. */
  public MiBuyInfo getLastBuyInfo() {
    return lastBuyInfo;
  }

  public void onMainActivityCreate(Activity activity) {
    Log.i(TAG, "main activity: " + activity.getLocalClassName());
  }

  public void miLogin(Activity activity, OnLoginProcessListener listener) {
    // Answers at once on the caller's thread with no sign-in screen, whereas Xiaomi's SDK calls
    // back only after the user signs in.
    listener.finishLoginProcess(account != null ? 0 : LOGIN_FAILED, account);
  }

  public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
    Log.i(TAG, "miUniPay order " + buyInfo.getCpOrderId() + " amount " + buyInfo.getAmount());
    lastBuyInfo = buyInfo;
    int code = payCode;
    payCode = PAY_FAILURE;
    // Likewise answers at once, with no payment screen shown.
    listener.finishPayProcess(code);
  }

  public void miAppExit(Activity activity, OnExitListner listener) {
    listener.onExit(exitCode);
  }
}
