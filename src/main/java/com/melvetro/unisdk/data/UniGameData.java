/*
 * Mutable holder for the game's account, role and server; every field is null until set, and the
 * tests pass a fresh, empty one to login and exit.
 */
package com.melvetro.unisdk.data;

/** The game's account and role, handed in with login, pay and exit. */
public class UniGameData {
  private String accountId;
  private String roleId;
  /**
   * The role name has no counterpart in ChannelPayDataResult, which otherwise carries these same
   * fields.
   */
  private String roleName;
  private String serverId;

  public String getAccountId() {
    return accountId;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public String getRoleId() {
    return roleId;
  }

  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  public String getRoleName() {
    return roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getServerId() {
    return serverId;
  }

  public void setServerId(String serverId) {
    this.serverId = serverId;
  }
}
