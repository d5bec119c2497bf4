package com.dalrevex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The platform user returned by the login and bind calls. Read by Gson from the server's JSON,
 * stored as JSON by AccessUserStorage and handed to the game as JSON, always with the
 * SerializedName keys below. A non-empty token is what makes a user signed in.
 */
public class UnionUser {

    @SerializedName("user_id")
    private String userId;

    private String token;

    /**
     * "visitor" for a guest account; other values name the account kind.
     */
    @SerializedName("user_type")
    private String userType;

    private String avatar;

    private String email;

    private String nick;

    @SerializedName("open_id")
    private String openId;

    private String username;

    private boolean adult; //是否成年

    private boolean authentication; //是否已实名认证

    private int age;

    /**
     * Token of the login source, sent as the token parameter of the web pages.
     */
    @SerializedName("source_token")
    private String sourceToken;

    /**
     * How the account was registered; reported as reg_type in the heartbeat.
     */
    @SerializedName("source_type")
    private String sourceType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean isAuthentication() {
        return authentication;
    }

    public void setAuthentication(boolean authentication) {
        this.authentication = authentication;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSourceToken() {
        return sourceToken;
    }

    public String getSourceType() {
        return sourceType;
    }
}
