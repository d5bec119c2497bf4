/*
 * Twelve string fields, set once by the constructor and never changed, since the class has no
 * setters or getters; renaming a field changes the key a JSON converter such as Gson writes it
 * under.
 */
package com.dalrevex.network.request;

/**
 * Order creation, filled from UnionPay (UnionApi.pay) plus the platform from the manifest; extend
 * is empty unless given.
 */
public class CreateBody {
    private String skuId;
    private String amount;
    private String currency;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String cpOrderId;
    private String ext;
    private String platform;
    private String extend;
    private String mode;

    /**
     * Arguments are taken by position in field order; with twelve strings of the same type, the
     * compiler cannot catch a swapped pair such as serverId and roleId.
     */
    public CreateBody(String skuId, String amount, String currency, String serverId, String serverName, String roleId, String roleName, String cpOrderId, String ext, String platform, String extend, String mode) {
        this.skuId = skuId;
        this.amount = amount;
        this.currency = currency;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.cpOrderId = cpOrderId;
        this.ext = ext;
        this.platform = platform;
        this.extend = extend;
        this.mode = mode;
    }
}
