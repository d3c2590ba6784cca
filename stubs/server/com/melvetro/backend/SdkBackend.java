/*
 * Stand-in for the SDK's back end (a game's server, not rebuilt): a small HTTPS server on
 * 127.0.0.1:443 that answers json.php?_c=...&_f=... from each request's own values. Its
 * certificate is the key store that javax.net.ssl.trustStore names, so the client trusts it;
 * sdk.example reaches it through the JVM's hosts file (see pom.xml).
 */
package com.melvetro.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class SdkBackend {
  public static final int ADULT_AGE = 18;

  private final HttpsServer server;
  private final Map<String, Integer> ages = new HashMap<>();
  private final Map<String, String> pushTokens = new HashMap<>();
  private final Map<String, Integer> onlineReports = new HashMap<>();
  private final AtomicInteger nextOrder = new AtomicInteger(1);
  private int onlineReportsAllowed = Integer.MAX_VALUE;

  private SdkBackend() throws Exception {
    char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
      keys.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(
        KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keys, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keyManagers.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/json.php", this::handle);
  }

  /** Starts a back end with no ages set and no limit on online-time reports. */
  public static SdkBackend start() throws Exception {
    SdkBackend backend = new SdkBackend();
    backend.server.start();
    return backend;
  }

  public void stop() {
    server.stop(0);
  }

  /** The age that login answers for this Xiaomi uid; unset uids are adults. */
  public synchronized void setAge(String uid, int age) {
    ages.put(uid, age);
  }

  /** How many online-time reports each user may send before the answer is a kick. */
  public synchronized void setOnlineReportsAllowed(int allowed) {
    onlineReportsAllowed = allowed;
  }

  /** The push token bound to this uni user id, or null. */
  public synchronized String pushTokenOf(String uniUserId) {
    return pushTokens.get(uniUserId);
  }

  /** How many online-time reports this uni user id sent. */
  public synchronized int onlineReportsOf(String uniUserId) {
    return onlineReports.getOrDefault(uniUserId, 0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
    Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(),
        StandardCharsets.UTF_8));
    JSONObject reply;
    try {
      reply = answer(query.get("_c") + "." + query.get("_f"), form);
    } catch (Exception e) {
      reply = failure(500, e.toString());
    }
    byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private synchronized JSONObject answer(String call, Map<String, String> form) throws Exception {
    String uniUserId = form.getOrDefault("uni_user_id", "");
    switch (call) {
      case "User.login": {
        String uid = form.getOrDefault("uid", "");
        if (uid.isEmpty() || form.getOrDefault("token", "").isEmpty()) {
          return failure(1, "uid or token is empty");
        }
        JSONObject data = new JSONObject()
            .put("uni_user_id", form.get("game_id") + "_" + form.get("channel_id") + "_" + uid)
            .put("age", ages.getOrDefault(uid, ADULT_AGE));
        return success(data);
      }
      case "Order.create": {
        String amount = form.getOrDefault("amount", "");
        if (uniUserId.isEmpty() || !amount.matches("[1-9][0-9]*")) {
          return failure(2, "uni_user_id is empty or amount is not a positive whole number");
        }
        return success(new JSONObject()
            .put("order_id", "ORD" + nextOrder.getAndIncrement()).put("amount", amount));
      }
      case "User.rptToken": {
        String token = form.getOrDefault("token", "");
        if (uniUserId.isEmpty() || token.isEmpty()) {
          return failure(3, "uni_user_id or token is empty");
        }
        pushTokens.put(uniUserId, token);
        return success(new JSONObject());
      }
      case "User.rptOnline": {
        int reports = onlineReports.merge(uniUserId, 1, Integer::sum);
        if (reports > onlineReportsAllowed) {
          return failure(4, "online time used up");
        }
        return success(new JSONObject().put("reports", reports));
      }
      default:
        return failure(404, "no such call: " + call);
    }
  }

  private static JSONObject success(JSONObject data) throws Exception {
    return new JSONObject().put("ret", 0).put("data", data);
  }

  private static JSONObject failure(int ret, String msg) {
    try {
      return new JSONObject().put("ret", ret).put("msg", msg);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static Map<String, String> parse(String encoded) {
    Map<String, String> values = new HashMap<>();
    if (encoded == null || encoded.isEmpty()) {
      return values;
    }
    for (String pair : encoded.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      values.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
          URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return values;
  }
}
