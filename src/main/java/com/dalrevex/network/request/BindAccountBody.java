package com.dalrevex.network.request;

/**
 * Binds an account and password; type is the binding kind ("account"), userType the user type
 * ("common").
 */
public class BindAccountBody {
    private String account;
    private String password;
    private String type;
    private String userType;
    private String mode;

    public BindAccountBody(String account, String password, String type, String userType, String mode) {
        this.account = account;
        this.password = password;
        this.type = type;
        this.userType = userType;
        this.mode = mode;
    }
}
