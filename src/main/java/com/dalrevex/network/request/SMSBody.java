/*
 * Request body for logging in with an SMS code: the mobile number, the code received, its hash and
 * the mode.
 */
package com.dalrevex.network.request;

/**
 * SMS code login.
 */
public class SMSBody {
    private String mobile;
    private String smsCode;
    private String hash;
    private String mode;

    public SMSBody(String mobile, String smsCode, String hash, String mode) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.hash = hash;
        this.mode = mode;
    }
}
