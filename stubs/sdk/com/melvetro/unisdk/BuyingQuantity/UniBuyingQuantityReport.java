/*
 * Stand-in for the unified SDK's purchase report to ad platforms, which this project holds none
 * of: it only logs the report's values, then runs the callback when one is given.
 */
package com.melvetro.unisdk.BuyingQuantity;

import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.utils.UniSdkLog;

public final class UniBuyingQuantityReport {
  private static UniBuyingQuantityReport instance = null;

  private UniBuyingQuantityReport() {
  }

  public static synchronized UniBuyingQuantityReport getInstance() {
    if (instance == null) {
      instance = new UniBuyingQuantityReport();
    }
    return instance;
  }

  public void reportPayForUni(ChannelPayDataResult payData, Runnable callback) {
    UniSdkLog.i("UniBuyingQuantity", "pay report: order " + payData.getUniOrderId()
        + ", money " + payData.getMoney() + ", account " + payData.getAccountId()
        + ", role " + payData.getRoleId() + ", server " + payData.getServerId());
    if (callback != null) {
      callback.run();
    }
  }
}
