/*
 * Holds the three values of an account login request; ResponseCallbackTest builds one for
 * AuthService.login.
 */
package com.dalrevex.network.request;

/**
 * Account and password login.
 */
public class LoginBody {
    private String account;
    private String password;
    private String mode;

    public LoginBody(String account, String password, String mode) {
        this.account = account;
        this.password = password;
        this.mode = mode;
    }
}
