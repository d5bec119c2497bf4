/*
 * Mutable holder of nine string order fields, each read and written through its own getter and
 * setter pair with no checks or conversion; a field that is never set stays null.
 */
package com.dalrevex.bean;

/**
 * Order parameters the game fills in before pay; each value is sent as given when the order is
 * created.
 */
public class UnionPay {

    private String skuId; //商品ID

    /**
     * Kept as text, so nothing here parses, rounds or checks the amount; its format is whatever
     * the game passes.
     */
    private String amount; //金额

    private String currency; //币种

    /**
     * The server and role fields are independent strings; nothing here ties a role to its server.
     */
    private String serverId; //服务器ID

    private String serverName; //服务器名称

    private String roleId; //角色ID

    private String roleName; //角色名称

    private String cpOrderId; //游戏方订单号

    /**
     * Stored as an opaque string; this class never reads or splits it.
     */
    private String ext; //透传参数

    public String getSkuId() {
        return skuId;
    }

    /**
     * Each setter stores its argument as given, null and empty strings included.
     */
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
