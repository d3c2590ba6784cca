package com.melvetro.net;

/**
 * Receives the reply of a WebTask on the main thread.
 */
public interface WebTaskListener {
  /**
   * @param taskId the id the task was created with
   * @param result the reply body, or "" when no reply was read
   * @param statusCode the HTTP status, or -1 when the request failed before one arrived
   */
  void onWebTaskFinish(int taskId, String result, int statusCode);
}
