package com.dalrevex.network.request;

/**
 * Push registration report. UnionSDK passes the user id, the push registration id, the push
 * channel's gameType (3 JPush, 5 TPNS, 8 AliCloudPush), the role id and the server id, in this
 * order.
 */
public class ReportRegistrationIDBody {
    private String userId;
    private String registrationId;
    private int gameType;
    private String roleId;
    private String serverId;

    public ReportRegistrationIDBody(String userId, String registrationId, int gameType, String roleId, String serverId) {
        this.userId = userId;
        this.registrationId = registrationId;
        this.gameType = gameType;
        this.roleId = roleId;
        this.serverId = serverId;
    }
}
