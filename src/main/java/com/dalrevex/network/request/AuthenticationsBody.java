package com.dalrevex.network.request;

/**
 * Real-name verification: data is a JSON string (realName, idCard), type names its kind
 * ("idCard").
 */
public class AuthenticationsBody {
    private String data;
    private String type;
    private String mode;

    public AuthenticationsBody(String data, String type, String mode) {
        this.data = data;
        this.type = type;
        this.mode = mode;
    }
}
