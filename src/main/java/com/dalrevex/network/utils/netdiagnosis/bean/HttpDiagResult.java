/*
 * Holds the outcome of one HTTP probe: the target, the status code, and the duration of each
 * request phase, with each duration defaulting to -1.
 */
package com.dalrevex.network.utils.netdiagnosis.bean;

/**
 * @Description: Http诊断结果
 */
public class HttpDiagResult {

    private String dest;
    /**
     * Stays 0 unless set, for example when no response arrives.
     */
    private int httpCode;
    /**
     * The duration fields start at -1 in the constructor, so a phase that was never measured can
     * be told apart from one measured as 0.
     */
    private long dnsTime;
    private long connectTime;
    private long tlsTime;
    private long firstByteTime;
    private long allByteTime;
    private long requestTime;

    public HttpDiagResult() {
        dnsTime = -1;
        connectTime = -1;
        tlsTime = -1;
        firstByteTime = -1;
        allByteTime = -1;
        requestTime = -1;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public long getDnsTime() {
        return dnsTime;
    }

    public void setDnsTime(long dnsTime) {
        this.dnsTime = dnsTime;
    }

    public long getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public long getTlsTime() {
        return tlsTime;
    }

    public void setTlsTime(long tlsTime) {
        this.tlsTime = tlsTime;
    }

    public long getFirstByteTime() {
        return firstByteTime;
    }

    public void setFirstByteTime(long firstByteTime) {
        this.firstByteTime = firstByteTime;
    }

    public long getAllByteTime() {
        return allByteTime;
    }

    public void setAllByteTime(long allByteTime) {
        this.allByteTime = allByteTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public String toString() {
        // Lists every field, including any -1 durations, and NetDiag logs this text after storing
        // the result.
        return "HttpDiagResult{" +
                "dest='" + dest + '\'' +
                ", httpCode=" + httpCode +
                ", dnsTime=" + dnsTime +
                ", connectTime=" + connectTime +
                ", tlsTime=" + tlsTime +
                ", firstByteTime=" + firstByteTime +
                ", allByteTime=" + allByteTime +
                ", requestTime=" + requestTime +
                '}';
    }
}
