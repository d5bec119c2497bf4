package com.dalrevex.network.request;

/**
 * Verifies a paid order by its trade number and the game's own order number.
 */
public class VerifyBody {
    private String tradeNo;
    private String outTradeNo;
    private String extend;
    private String mode;

    public VerifyBody(String tradeNo, String outTradeNo, String extend, String mode) {
        this.tradeNo = tradeNo;
        this.outTradeNo = outTradeNo;
        this.extend = extend;
        this.mode = mode;
    }
}
