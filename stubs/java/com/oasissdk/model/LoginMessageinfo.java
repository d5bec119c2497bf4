/*
 * Stand-in for the Oasis channel SDK's login result: what OasisSDK.login hands to its listener.
 */
package com.oasissdk.model;

public class LoginMessageinfo {
    private final String result;
    private final String msg;
    private final String uid;
    private final String gametoken;
    private final String sessid;
    private final String time;

    public LoginMessageinfo(String result, String msg, String uid, String gametoken, String sessid, String time) {
        this.result = result;
        this.msg = msg;
        this.uid = uid;
        this.gametoken = gametoken;
        this.sessid = sessid;
        this.time = time;
    }

    /**
     * "success" when the login worked.
     */
    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getSessid() {
        return sessid;
    }

    /**
     * Login time in seconds since the epoch.
     */
    public String getTime() {
        return time;
    }
}
