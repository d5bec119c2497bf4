package com.dalrevex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A paid order as the server reports it, read by Gson; its fields feed the media plugins'
 * revenue events.
 */
public class QueryOrderByMedia {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("sku_id")
    private String skuId;

    @SerializedName("sku_desc")
    private String skuDesc; //商品描述

    @SerializedName("pay_way")
    private String payWay; //支付方式

    private String amount;

    private String currency;

    public String getOrderId() {
        return orderId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
