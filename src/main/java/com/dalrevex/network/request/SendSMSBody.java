package com.dalrevex.network.request;

/**
 * Asks for an SMS code. CnApiImpl passes the region code ("86") first and an empty ticket.
 */
public class SendSMSBody {
    private String region;
    private String phone;
    private String mode;
    private String ticket;

    public SendSMSBody(String region, String phone, String mode, String ticket) {
        this.region = region;
        this.phone = phone;
        this.mode = mode;
        this.ticket = ticket;
    }
}
