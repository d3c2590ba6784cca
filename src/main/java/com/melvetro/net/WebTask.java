/*
 * Sends one form-encoded POST and hands its outcome to a WebTaskListener on the main thread.
 * Callers fill the body with addPart, possibly several times, and then call execute once. execute
 * reads the body from a new background thread, so every part must be added before it is called.
 * The reply comes from the input stream, or from the error stream for statuses of 400 and up. A
 * failed request still reaches the listener, with "" and -1.
 */
package com.melvetro.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvetro.unisdk.utils.UniSdkLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One asynchronous HTTP POST of form-encoded parts. The reply body and status reach the listener
 * on the main thread, together with the task id.
 */
public class WebTask {
  private static final String TAG = "WebTask";
  /**
   * Used for both the connect timeout and the read timeout, so connecting and each wait for data
   * can each take up to 15 s.
   */
  private static final int TIMEOUT_MS = 15000;

  private final WebTaskListener listener;
  private final int taskId;
  private final StringBuilder body = new StringBuilder();

  /** context is the caller's; the request needs nothing from it. */
  public WebTask(Context context, WebTaskListener listener, int taskId) {
    this.listener = listener;
    this.taskId = taskId;
  }

  /** Adds each entry as a form field of the request body. */
  public void addPart(Map<String, String> params) throws UnsupportedEncodingException {
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // Separates fields across calls too, so a second addPart appends after a '&' instead of
      // starting over.
      if (body.length() > 0) {
        body.append('&');
      }
      // A null value is sent as an empty field, so {"uni_user_id": null} adds "uni_user_id="; key
      // and value are both URL-encoded, so a space becomes "+".
      String value = entry.getValue() == null ? "" : entry.getValue();
      body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(value, "UTF-8"));
    }
  }

  /** Posts the parts to url on a background thread. */
  public void execute(final String url) {
    // Bound to the main looper rather than the caller's thread, so the listener runs on the main
    // thread even when execute is called from a worker.
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      @Override
      public void run() {
        String result = "";
        int statusCode = -1;
        HttpURLConnection connection = null;
        try {
          connection = (HttpURLConnection) new URL(url).openConnection();
          connection.setConnectTimeout(TIMEOUT_MS);
          connection.setReadTimeout(TIMEOUT_MS);
          connection.setRequestMethod("POST");
          connection.setDoOutput(true);
          connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          OutputStream out = connection.getOutputStream();
          out.write(body.toString().getBytes("UTF-8"));
          out.close();
          // If the status arrives but reading the body then fails, the listener gets that real
          // status with an empty result; -1 only means no status was read.
          statusCode = connection.getResponseCode();
          InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
          result = in == null ? "" : read(in);
        } catch (IOException e) {
          UniSdkLog.e(TAG, "request to " + url + " failed: " + e);
        } finally {
          if (connection != null) {
            connection.disconnect();
          }
        }
        final String reply = result;
        final int status = statusCode;
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            listener.onWebTaskFinish(taskId, reply, status);
          }
        });
      }
    }, TAG + taskId).start();
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) != -1; ) {
      bytes.write(buffer, 0, n);
    }
    in.close();
    return bytes.toString("UTF-8");
  }
}
