package com.dalrevex.network.request;

/**
 * Sent by registerCommon, and also the data of randomUsername (a suggested name and password).
 */
public class RegisterInfoBody {
    private String userName;
    private String password;

    public RegisterInfoBody(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
