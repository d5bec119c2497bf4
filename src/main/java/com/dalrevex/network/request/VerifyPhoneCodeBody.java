package com.dalrevex.network.request;

/**
 * Checks an SMS code sent to phone.
 */
public class VerifyPhoneCodeBody {
    private String phone;
    private String code;
    private String hash;

    public VerifyPhoneCodeBody(String phone, String code, String hash) {
        this.phone = phone;
        this.code = code;
        this.hash = hash;
    }
}
