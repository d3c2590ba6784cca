/*
 * Plain holder for one paid order's account, role, server, amount and order id; every field starts
 * null and changes only through its setter.
 */
package com.melvetro.unisdk.data;

/** One paid order, as handed to the purchase report. */
public class ChannelPayDataResult {
  private String accountId;
  /**
   * Kept as text, unlike the int amount that pay takes, so it is passed on as given without any
   * parsing.
   */
  private String money;
  private String roleId;
  private String serverId;
  private String uniOrderId;

  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public String getMoney() {
    return money;
  }

  public void setMoney(String money) {
    this.money = money;
  }

  public String getRoleId() {
    return roleId;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public String getServerId() {
    return serverId;
  }

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }

  public String getUniOrderId() {
    return uniOrderId;
  }

  public void setUniOrderId(String uniOrderId) {
    this.uniOrderId = uniOrderId;
  }
}
