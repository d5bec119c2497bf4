package com.dalrevex.network.request;

/**
 * Partner login with the partner's code and uuid.
 */
public class PartnerBody {
    private String code;
    private String uuid;
    private String mode;

    public PartnerBody(String code, String uuid, String mode) {
        this.code = code;
        this.uuid = uuid;
        this.mode = mode;
    }
}
