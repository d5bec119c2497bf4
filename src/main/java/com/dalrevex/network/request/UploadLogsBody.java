/*
 * Holds a single logs string set once in the constructor, with no getter or setter.
 */
package com.dalrevex.network.request;

public class UploadLogsBody {
    private String logs;

    public UploadLogsBody(String logs) {
        this.logs = logs;
    }
}
