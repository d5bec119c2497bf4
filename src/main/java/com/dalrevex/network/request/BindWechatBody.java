package com.dalrevex.network.request;

/**
 * Binds WeChat with its auth code; type is "wechat".
 */
public class BindWechatBody {
    private String code;
    private String type;
    private String mode;

    public BindWechatBody(String code, String type, String mode) {
        this.code = code;
        this.type = type;
        this.mode = mode;
    }
}
