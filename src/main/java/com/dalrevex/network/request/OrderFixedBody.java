package com.dalrevex.network.request;

/**
 * Asks the server to fix up an order by its trade number and the game's own order number.
 */
public class OrderFixedBody {
    private String tradeNo;
    private String outTradeNo;
    private String extend;

    public OrderFixedBody(String tradeNo, String outTradeNo, String extend) {
        this.tradeNo = tradeNo;
        this.outTradeNo = outTradeNo;
        this.extend = extend;
    }
}
