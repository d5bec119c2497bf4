package com.dalrevex.network.request;

/**
 * Looks up an order by its trade number and the game's own order number.
 */
public class QueryBody {
    private String tradeNo;
    private String outTradeNo;

    public QueryBody(String tradeNo, String outTradeNo) {
        this.tradeNo = tradeNo;
        this.outTradeNo = outTradeNo;
    }
}
