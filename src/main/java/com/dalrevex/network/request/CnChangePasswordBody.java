package com.dalrevex.network.request;

/**
 * Changes the password of username from password to newPassword.
 */
public class CnChangePasswordBody {
    private String username;
    private String password;
    private String newPassword;

    public CnChangePasswordBody(String username, String password, String newPassword) {
        this.username = username;
        this.password = password;
        this.newPassword = newPassword;
    }
}
