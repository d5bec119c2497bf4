package com.dalrevex.network.request;

/**
 * Binds a phone: the number, its SMS code and its region code ("86"); userType is "phone".
 */
public class BindPhoneBody {
    private String phone;
    private String smsCode;
    private String region;
    private String userType;
    private String mode;

    public BindPhoneBody(String phone, String smsCode, String region, String userType, String mode) {
        this.phone = phone;
        this.smsCode = smsCode;
        this.region = region;
        this.userType = userType;
        this.mode = mode;
    }
}
