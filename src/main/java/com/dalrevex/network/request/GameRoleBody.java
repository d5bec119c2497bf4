package com.dalrevex.network.request;

/**
 * Reports the player's role; uiVersion is the UI_VERSION extra the game passes (may be empty).
 */
public class GameRoleBody {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String uiVersion;
    private String mode;

    public GameRoleBody(String serverId, String serverName, String roleId, String roleName, String uiVersion, String mode) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.uiVersion = uiVersion;
        this.mode = mode;
    }
}
