/*
 * Records the phases of an OkHttp call as millisecond durations in one HttpDiagResult. OkHttp
 * fires these callbacks in call order (call start, DNS, connect with TLS inside it, request,
 * response headers and body, then call end or failure). Each start callback saves a wall-clock
 * timestamp in a field that the matching end callback subtracts from, and connectEnd doubles as
 * the base for first-byte and full-body times. Each event overwrites its field, so when a call
 * tries several routes or follows redirects the latest attempt's figures are kept.
 */
package com.dalrevex.network.utils.netdiagnosis.http;

import android.util.Log;

import com.dalrevex.network.utils.netdiagnosis.bean.HttpDiagResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkListener extends EventListener {
    private final String TAG = "NetworkListener";
    /**
     * Read by callEnd and callFailed to give the total request time.
     */
    private long callStart;//开始时间
    private long dnsStart;//开始时间
    private long connectStart;//开始时间
    /**
     * Also set by callStart and connectFailed; the base for first-byte and all-byte times.
     */
    private long connectEnd;//结束时间
    private long secureConnectStart;//开始时间

    /**
     * Single result written by every timing callback and handed out by getHttpDiagResult.
     */
    private HttpDiagResult httpDiagResult = new HttpDiagResult();

    /**
     * Returns the live object the callbacks write into, not a copy, so fields a caller sets on it
     * change this listener's result.
     */
    public HttpDiagResult getHttpDiagResult() {
        if (httpDiagResult == null) {
            return new HttpDiagResult();
        }
        return httpDiagResult;
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        callStart = System.currentTimeMillis();
        // A pooled connection fires no connect events, so its times are measured from here.
        connectEnd = callStart;
        Log.d(TAG, "callStart = " + callStart);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        dnsStart = System.currentTimeMillis();
        Log.d(TAG, "dnsStart = " + dnsStart);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        long now = System.currentTimeMillis();
        Log.d(TAG, "dnsEnd = " + now);
        if (httpDiagResult != null) {
            // Only fires when a new route is resolved; dnsStart 1000 and dnsEnd 1030 store 30.
            httpDiagResult.setDnsTime(now - dnsStart);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        connectStart = System.currentTimeMillis();
        Log.d(TAG, "connectStart = " + connectStart);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        secureConnectStart = System.currentTimeMillis();
        Log.d(TAG, "secureConnectStart = " + secureConnectStart);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        long now = System.currentTimeMillis();
        Log.d(TAG, "secureConnectEnd = " + now);
        if (httpDiagResult != null) {
            // Only https targets reach this, so plain http leaves tlsTime unset;
            // secureConnectStart 1040 and secureConnectEnd 1120 give 80.
            httpDiagResult.setTlsTime(now - secureConnectStart);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        connectEnd = System.currentTimeMillis();
        Log.d(TAG, "connectEnd = " + connectEnd);
        if (httpDiagResult != null) {
            // The TLS handshake finishes before connectEnd, so connect time includes it:
            // connectStart 1000 and connectEnd 1150 give 150, of which 80 is TLS.
            httpDiagResult.setConnectTime(connectEnd - connectStart);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Resetting connectEnd here makes the failed attempt's duration the connect time and moves
        // the first-byte base to the failure, until a later route's connectEnd replaces both.
        connectEnd = System.currentTimeMillis();
        Log.d(TAG, "connectFailed = " + connectEnd);
        if (httpDiagResult != null) {
            httpDiagResult.setConnectTime(connectEnd - connectStart);
        }
    }

    /**
     * This and the next three callbacks, plus responseHeadersStart and responseBodyStart, only
     * log; none of them feeds the result.
     */
    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        Log.d(TAG, "requestHeadersStart = " + System.currentTimeMillis());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        Log.d(TAG, "requestHeadersEnd = " + System.currentTimeMillis());
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        Log.d(TAG, "requestBodyStart = " + System.currentTimeMillis());
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        Log.d(TAG, "requestBodyEnd = " + System.currentTimeMillis());
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        Log.d(TAG, "responseHeadersStart = " + System.currentTimeMillis());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        long now = System.currentTimeMillis();
        Log.d(TAG, "responseHeadersEnd = " + now);
        if (httpDiagResult != null) {
            // Measured from connectEnd (callStart on a pooled connection), so it covers writing
            // the request and waiting for the server: connectEnd 1150 and headers at 1300 give 150.
            httpDiagResult.setFirstByteTime(now - connectEnd);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        Log.d(TAG, "responseBodyStart = " + System.currentTimeMillis());
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        long now = System.currentTimeMillis();
        Log.d(TAG, "responseBodyEnd = " + now);
        if (httpDiagResult != null) {
            // Fires once the body is fully read or closed, so this covers request, server wait and
            // download: connectEnd 1150 and body end 1400 give 250.
            httpDiagResult.setAllByteTime(now - connectEnd);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        long now = System.currentTimeMillis();
        Log.d(TAG, "callEnd = " + now);
        if (httpDiagResult != null) {
            // Total from callStart, so it spans DNS, connect and transfer: callStart 990 and
            // callEnd 1400 give 410.
            httpDiagResult.setRequestTime(now - callStart);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        long now = System.currentTimeMillis();
        Log.d(TAG, "callFailed = " + now);
        if (httpDiagResult != null) {
            // A failed call records its elapsed time in the same field, so requestTime is set
            // whichever way the call ends.
            httpDiagResult.setRequestTime(now - callStart);
        }
    }
}
