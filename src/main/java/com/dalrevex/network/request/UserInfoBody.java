package com.dalrevex.network.request;

/**
 * Shared by getUserInfo, getUserCenterInfo and clickVip; CnApiImpl sends both values empty.
 */
public class UserInfoBody {
    private String userName;
    private String password;

    public UserInfoBody(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
