/*
 * Role details the game fills in before DYBSDK.setData, which copies each getter into a form field
 * such as role_vip_level or ext_info. String values pass through unchanged, so their format is
 * whatever the server expects, and a null one is sent as an empty value.
 */
package com.dorrivan.integrate.bean;

public class SubmitExtraDataParams {
    private String roleLevel;
    private String roleId;
    private String roleName;
    private String roleVIPLevel;
    private String roleBalance;
    private String serverName;
    private String serverId;
    private String society;
    /**
     * Read by getrExInfo and sent as ext_info.
     */
    private String rExInfo;
    /**
     * The only numeric field; it stays 0 when never set and is sent as its decimal text in
     * submit_type.
     */
    private int submitType;


    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }

    public String getRoleVIPLevel() {
        return roleVIPLevel;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public String getSociety() {
        return society;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public int getSubmitType() {
        return submitType;
    }
}
