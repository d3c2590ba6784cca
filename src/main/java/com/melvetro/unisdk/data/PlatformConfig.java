/*
 * Holds the key/value settings from a properties file in the app's assets behind one shared
 * instance. load must run before getData returns anything but the default. load is synchronized
 * and stops reading once the table has entries.
 */
package com.melvetro.unisdk.data;

import android.content.Context;

import com.melvetro.unisdk.utils.UniSdkLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's settings, read once from the settings file in the app's assets. UniSdkOpenApi loads
 * it when init reads the channel settings, so it holds its values from init on.
 */
public final class PlatformConfig {
  private static final String FILE_NAME = "unisdk_config.properties";

  private static PlatformConfig instance = null;
  private final Properties data = new Properties();

  private PlatformConfig() {
  }

  public static synchronized PlatformConfig getInstance() {
    if (instance == null) {
      instance = new PlatformConfig();
    }
    return instance;
  }

  /** Reads the settings file from the app's assets, the first time only. */
  public synchronized void load(Context context) {
    // Only an empty table counts as not loaded, so a missing file, or one with no entries, is read
    // again on every later load.
    if (!data.isEmpty()) {
      return;
    }
    try (InputStream in = context.getAssets().open(FILE_NAME)) {
      data.load(in);
    } catch (IOException e) {
      UniSdkLog.e("PlatformConfig", "no " + FILE_NAME + " in assets: " + e);
    }
  }

  public String getData(String key, String defaultValue) {
    return data.getProperty(key, defaultValue);
  }
}
