/* Stand-in: part of the fusion SDK, the host program that loads the channel adapter; not rebuilt. */
package com.oblelio.fusionsdk.entity;

public class GameRoleInfo {
    private final int dataType;
    private final int serverID;
    private final String serverName;
    private final String roleID;
    private final String roleName;
    private final int roleLevel;
    private final int vipLevel;
    private final String coinNum;
    private final String familyName;
    private final long createRoleTime;

    public GameRoleInfo(int dataType, int serverID, String serverName, String roleID, String roleName,
                        int roleLevel, int vipLevel, String coinNum, String familyName, long createRoleTime) {
        this.dataType = dataType;
        this.serverID = serverID;
        this.serverName = serverName;
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.coinNum = coinNum;
        this.familyName = familyName;
        this.createRoleTime = createRoleTime;
    }

    public int getDataType() {
        return dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public String getFamilyName() {
        return familyName;
    }

    public long getCreateRoleTime() {
        return createRoleTime;
    }
}
