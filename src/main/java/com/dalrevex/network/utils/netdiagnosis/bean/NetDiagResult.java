/*
 * Holds the diagnosis config parsed by Gson from the service response: the target to probe and one
 * flag per probe type.
 */
package com.dalrevex.network.utils.netdiagnosis.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 配置服务结果
 */
public class NetDiagResult {
    /**
     * Passed unchanged to each enabled probe as its target.
     */
    private String dest;
    /**
     * Gson reads the flags from the JSON keys "tcp", "http" and "ping". A missing key leaves its
     * flag false, so that probe is skipped.
     */
    @SerializedName("tcp")
    private boolean tcpEnable;
    @SerializedName("http")
    private boolean httpEnable;
    @SerializedName("ping")
    private boolean pingEnable;

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public boolean isTcpEnable() {
        return tcpEnable;
    }

    public void setTcpEnable(boolean tcpEnable) {
        this.tcpEnable = tcpEnable;
    }

    public boolean isHttpEnable() {
        return httpEnable;
    }

    public void setHttpEnable(boolean httpEnable) {
        this.httpEnable = httpEnable;
    }

    public boolean isPingEnable() {
        return pingEnable;
    }

    public void setPingEnable(boolean pingEnable) {
        this.pingEnable = pingEnable;
    }
}
