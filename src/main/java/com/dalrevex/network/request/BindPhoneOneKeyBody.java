package com.dalrevex.network.request;

/**
 * Binds a phone through a one-key login token; userType is "phone". Carries no mode.
 */
public class BindPhoneOneKeyBody {
    private String oneKeyToken;
    private String userType;

    public BindPhoneOneKeyBody(String oneKeyToken, String userType) {
        this.oneKeyToken = oneKeyToken;
        this.userType = userType;
    }
}
