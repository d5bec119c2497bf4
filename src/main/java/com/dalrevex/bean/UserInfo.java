/*
 * Holds account details that Gson reads from JSON, mostly through @SerializedName keys that differ
 * from the field names. No field has an initializer, so missing keys leave strings null, booleans
 * false and authStatus 0.
 */
package com.dalrevex.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    /**
     * The JSON key is goat, not account.
     */
    @SerializedName("goat")
    private String account; //游戏号

    private String phone; //Phone

    /**
     * Read from the key weChat; the getter is isWeChatBind and the setter is setWeChatBind.
     */
    @SerializedName("weChat")
    private boolean isWeChatBind; //是否绑定微信

    /**
     * An int status; this class gives its values no meaning.
     */
    @SerializedName("auth_status")
    private int authStatus; //实名认证状态

    @SerializedName("is_auto_report_account")
    private boolean isAutoReportAccount; //是否自动上报账号数据

    @SerializedName("has_vip")
    private boolean hasVip;//是否显示VIP入口

    /**
     * A single has_red_dot flag, whereas RedDotInfo splits red dots into vip_red_dot and
     * customer_red_dot.
     */
    @SerializedName("has_red_dot")
    private boolean hasRedDot;//是否显示小红点

    @SerializedName("vip_url")
    private String vipUrl; //VIP入口的url

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isWeChatBind() {
        return isWeChatBind;
    }

    public void setWeChatBind(boolean weChatBind) {
        isWeChatBind = weChatBind;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public boolean isAutoReportAccount() {
        return isAutoReportAccount;
    }

    public void setAutoReportAccount(boolean autoReportAccount) {
        isAutoReportAccount = autoReportAccount;
    }

    public boolean isHasVip() {
        return hasVip;
    }

    public void setHasVip(boolean hasVip) {
        this.hasVip = hasVip;
    }

    public boolean isHasRedDot() {
        return hasRedDot;
    }

    public void setHasRedDot(boolean hasRedDot) {
        this.hasRedDot = hasRedDot;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }
}
