package com.dalrevex.network.request;

/**
 * Anti-addiction report: the code the game reports.
 */
public class AddictionReportBody {
    private int code;

    public AddictionReportBody(int code) {
        this.code = code;
    }
}
