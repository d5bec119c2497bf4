/*
 * Plain holder for a logs string and a mode string, both set by the constructor and replaceable
 * through setters; there is no validation, so nulls are kept.
 */
package com.dalrevex.network.request;

public class CommonLogBody {
    private String logs;
    private String mode;

    public CommonLogBody(String logs, String mode) {
        this.logs = logs;
        this.mode = mode;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
