/*
 * Gives the channel's settings to callers through one shared instance. Each getUniConfig call asks
 * PlatformConfig to load, which reads the assets file only until it has entries, and then looks
 * the key up.
 */
package com.melvetro.unisdk.base;

import android.content.Context;

import com.melvetro.unisdk.data.PlatformConfig;

/** The channel's settings (appid, AppKEY, pushSwitch) from the shipped settings file. */
public final class UniSdkOpenApi {
  private static UniSdkOpenApi instance = null;

  private UniSdkOpenApi() {
  }

  public static synchronized UniSdkOpenApi GetInstance() {
    if (instance == null) {
      instance = new UniSdkOpenApi();
    }
    return instance;
  }

  /** The value of key, or null when the settings file has none. */
  public String getUniConfig(Context context, String key) {
    PlatformConfig config = PlatformConfig.getInstance();
    config.load(context);
    return config.getData(key, null);
  }
}
