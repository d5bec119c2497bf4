/*
 * Holds the flags and VIP address that Gson reads from JSON through the @SerializedName keys. No
 * field has an initializer, so a missing key leaves a flag false and vipUrl null.
 */
package com.dalrevex.bean;

import com.google.gson.annotations.SerializedName;

public class RedDotInfo {

    @SerializedName("has_vip")
    private boolean hasVip; //是否显示VIP入口

    /**
     * Bound to vip_red_dot; its getter is isHasVipRedDot.
     */
    @SerializedName("vip_red_dot")
    private boolean hasVipRedDot; //VIP入口是否显示小红点

    @SerializedName("vip_url")
    private String vipUrl; //VIP入口的url

    @SerializedName("customer_red_dot")
    private boolean hasCustomerRedDot; //客服消息是否显示小红点

    public boolean isHasVip() {
        return hasVip;
    }

    public void setHasVip(boolean hasVip) {
        this.hasVip = hasVip;
    }

    public boolean isHasVipRedDot() {
        return hasVipRedDot;
    }

    public void setHasVipRedDot(boolean hasVipRedDot) {
        this.hasVipRedDot = hasVipRedDot;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public boolean isHasCustomerRedDot() {
        return hasCustomerRedDot;
    }

    public void setHasCustomerRedDot(boolean hasCustomerRedDot) {
        this.hasCustomerRedDot = hasCustomerRedDot;
    }
}
