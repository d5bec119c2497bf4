/*
 * Holds the configuration object that Gson fills from JSON, with each field bound to a snake_case
 * key by @SerializedName. WebViewDialogManager reads getCsUrl from the instance that ConfigStorage
 * returns to build the customer-service address. Gson builds the object through the implicit
 * no-argument constructor, so the three int fields set to 1 keep that value when their key is
 * absent. The other ints stay 0, booleans false and strings null.
 */
package com.dalrevex.bean;

import com.google.gson.annotations.SerializedName;

public class Cfg {

    /**
     * Used as the base of the customer-service address; openCs appends "?" and the query string
     * directly to it.
     */
    @SerializedName("cs_url")
    private String csUrl; //客服页面地址

    @SerializedName("gt_url")
    private String gtUrl;

    @SerializedName("xk_url")
    private String xkUrl;

    @SerializedName("game_url")
    private String gameUrl; //游戏地址

    @SerializedName("privacy_agreement_url")
    private String privacyAgreementUrl; //隐私协议

    /**
     * The Java name differs from the JSON key service_agreement_url; the getter and setter follow
     * the Java name.
     */
    @SerializedName("service_agreement_url")
    private String teamOfServiceUrl; //服务协议

    /**
     * Kept as an int, not a boolean, so the JSON carries a number here; the code only stores the
     * value and gives it no meaning.
     */
    @SerializedName("is_show_privacy")
    private int isShowPrivacy; //是否显示隐私协议

    /**
     * The booleans here come straight from JSON true/false values and default to false when the
     * key is missing.
     */
    @SerializedName("can_register_common")
    private boolean canRegisterCommon; //是否支持普通账号注册

    @SerializedName("can_visitor_login")
    private boolean canVisitorLogin;//是否支持游客登录

    @SerializedName("can_change_phone")
    private boolean canChangePhone;//是否支持更换手机号

    @SerializedName("agreement_terms_url")
    private String agreementTermsUrl;//协议条款地址

    /**
     * Bound to is_show_phone_privacy rather than to a key named after the field; defaults to 1
     * when the key is missing.
     */
    @SerializedName("is_show_phone_privacy")
    private int isGetPhonePermission = 1;//是否获取手机权限

    /**
     * Bound to is_show_store_privacy and defaults to 1, like the phone flag.
     */
    @SerializedName("is_show_store_privacy")
    private int isGetStoragePermission = 1;//是否获取存储权限

    @SerializedName("can_phone_login")
    private boolean canPhoneLogin;//是否支持手机号登录

    /**
     * Read from can_cn_goat_login; the Java name does not match the key.
     */
    @SerializedName("can_cn_goat_login")
    private boolean canCnAccountLogin;//是否支持普通账号登录

    @SerializedName("network_report_url")
    private String networkReportUrl;//网络上报地址

    /**
     * Bound to is_show_oaid_privacy; defaults to 1 when the key is absent.
     */
    @SerializedName("is_show_oaid_privacy")
    private int isGetOaid = 1;//是否获取oaid

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    public String getGtUrl() {
        return gtUrl;
    }

    public void setGtUrl(String gtUrl) {
        this.gtUrl = gtUrl;
    }

    public String getXkUrl() {
        return xkUrl;
    }

    public void setXkUrl(String xkUrl) {
        this.xkUrl = xkUrl;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }

    public String getTeamOfServiceUrl() {
        return teamOfServiceUrl;
    }

    public void setTeamOfServiceUrl(String teamOfServiceUrl) {
        this.teamOfServiceUrl = teamOfServiceUrl;
    }

    public int getIsShowPrivacy() {
        return isShowPrivacy;
    }

    public void setIsShowPrivacy(int isShowPrivacy) {
        this.isShowPrivacy = isShowPrivacy;
    }

    public boolean isCanRegisterCommon() {
        return canRegisterCommon;
    }

    public void setCanRegisterCommon(boolean canRegisterCommon) {
        this.canRegisterCommon = canRegisterCommon;
    }

    public boolean isCanVisitorLogin() {
        return canVisitorLogin;
    }

    public void setCanVisitorLogin(boolean canVisitorLogin) {
        this.canVisitorLogin = canVisitorLogin;
    }

    public boolean isCanChangePhone() {
        return canChangePhone;
    }

    public void setCanChangePhone(boolean canChangePhone) {
        this.canChangePhone = canChangePhone;
    }

    public String getAgreementTermsUrl() {
        return agreementTermsUrl;
    }

    public void setAgreementTermsUrl(String agreementTermsUrl) {
        this.agreementTermsUrl = agreementTermsUrl;
    }

    public int getIsGetPhonePermission() {
        return isGetPhonePermission;
    }

    public void setIsGetPhonePermission(int isGetPhonePermission) {
        this.isGetPhonePermission = isGetPhonePermission;
    }

    public int getIsGetStoragePermission() {
        return isGetStoragePermission;
    }

    public void setIsGetStoragePermission(int isGetStoragePermission) {
        this.isGetStoragePermission = isGetStoragePermission;
    }

    public boolean isCanPhoneLogin() {
        return canPhoneLogin;
    }

    public void setCanPhoneLogin(boolean canPhoneLogin) {
        this.canPhoneLogin = canPhoneLogin;
    }

    public boolean isCanCnAccountLogin() {
        return canCnAccountLogin;
    }

    public void setCanCnAccountLogin(boolean canCnAccountLogin) {
        this.canCnAccountLogin = canCnAccountLogin;
    }

    public String getNetworkReportUrl() {
        return networkReportUrl;
    }

    public void setNetworkReportUrl(String networkReportUrl) {
        this.networkReportUrl = networkReportUrl;
    }

    public int getIsGetOaid() {
        return isGetOaid;
    }

    public void setIsGetOaid(int isGetOaid) {
        this.isGetOaid = isGetOaid;
    }
}
