/*
 * Holds one ad behaviour report. All twelve fields are set only by the constructor, and the class
 * has no setters or getters.
 */
package com.dalrevex.network.request;

/**
 * One ad behaviour report, field for field as UnionHttpApi.reportAdBehaviour takes them.
 */
public class ReportAdBehaviourBody {
    private int appType;
    private int packageId;
    private String position;
    private String stime;
    private String userId;
    private String userType;
    private String imei;
    private String model;
    private int wasAd;
    private String channelCode;
    private String version;
    private int gameId;

    /**
     * Nine of the parameters are Strings, and stime, userId, userType, imei and model sit side by
     * side, so a swapped argument still compiles; keep the call order matched to the field order.
     */
    public ReportAdBehaviourBody(int appType, int packageId, String position, String stime, String userId, String userType, String imei, String model, int wasAd, String channelCode, String version, int gameId) {
        this.appType = appType;
        this.packageId = packageId;
        this.position = position;
        this.stime = stime;
        this.userId = userId;
        this.userType = userType;
        this.imei = imei;
        this.model = model;
        this.wasAd = wasAd;
        this.channelCode = channelCode;
        this.version = version;
        this.gameId = gameId;
    }
}
