/*
 * Numeric codes shared by all results: 0 means success, 1001 to 1003 are login failures, and 2001
 * is a failed payment.
 */
package com.melvetro.unisdk.utils;

/** Result codes handed to the game with each result. */
public final class UniErrCode {
  public static final int COMMON_SUCCESS = 0;
  public static final int LOGIN_FAILED = 1001;
  public static final int LOGIN_RESULT_NULL = 1002;
  public static final int LOGIN_RESULT_FAILED = 1003;
  public static final int PAY_FAILED = 2001;

  private UniErrCode() {
  }
}
