/*
 * Makes a random UUID on the first readDeviceID and keeps it only in this shared object, so it
 * lasts for the life of the process and is new after a restart.
 */
package com.ralnorix.deviceid;

import java.util.UUID;

/** This device's id for the back end: made on the first read, the same on every read after. */
public final class DeviceID {
  private static DeviceID instance = null;
  private String deviceId = null;

  private DeviceID() {
  }

  public static synchronized DeviceID getInstance() {
    if (instance == null) {
      instance = new DeviceID();
    }
    return instance;
  }

  public synchronized String readDeviceID() {
    if (deviceId == null) {
      deviceId = UUID.randomUUID().toString();
    }
    return deviceId;
  }
}
