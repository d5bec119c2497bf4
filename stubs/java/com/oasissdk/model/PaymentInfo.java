/*
 * Stand-in for the Oasis channel SDK's payment request: the order handed to OasisSDK.payment.
 */
package com.oasissdk.model;

public class PaymentInfo {
    private int appid;
    private String appKey;
    private String agent;
    private String amount;
    private String billno;
    private String extrainfo;
    private String subject;
    private String istest;
    private String roleid;
    private String rolename;
    private String serverid;
    private String productid;
    private String uid;

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * "1" for a test payment.
     */
    public void setIstest(String istest) {
        this.istest = istest;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "billno=" + billno + " subject=" + subject + " amount=" + amount + " productid=" + productid
                + " roleid=" + roleid + " serverid=" + serverid + " istest=" + istest;
    }
}
