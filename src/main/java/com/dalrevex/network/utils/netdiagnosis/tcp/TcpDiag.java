/*
 * Measures TCP connect times to a host and port. start strips the URL protocol and runs the probe
 * through Utils.runInBack. run then reports the result to the callback through DispatcherManager,
 * tagged "completed". tcpDiag makes count connect attempts, each with a 20-second timeout, records
 * the elapsed milliseconds, and keeps attempts at least 100 ms apart. TcpDiagTools.parseResult
 * turns those times into count, loss, min, max, average and total.
 */
package com.dalrevex.network.utils.netdiagnosis.tcp;

import android.util.Log;

import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherManager;
import com.dalrevex.network.utils.netdiagnosis.Utils;
import com.dalrevex.network.utils.netdiagnosis.bean.TcpDiagResult;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

public final class TcpDiag {

    private final String TAG = "TcpDiag";
    private final String dest;
    private final int port;
    private final int count;
    private final Dispatcher dispatcherCallback;

    private TcpDiag(String dest, int port, int count, Dispatcher dispatcherCallback) {
        this.dest = dest;
        this.port = port;
        this.count = count;
        this.dispatcherCallback = dispatcherCallback;
    }

    public static void start(String url, int port, int count, Dispatcher dispatcherCallback) {
        final TcpDiag tcpDiag = new TcpDiag(Utils.removeUrlProtocol(url), port, count, dispatcherCallback);
        Utils.runInBack(new Runnable() {
            @Override
            public void run() {
                tcpDiag.run();
            }
        });
    }

    private void run() {
        TcpDiagResult tcpDiagResult = tcpDiag();
        // Both early-return paths build results without a host or port, so these are filled in
        // here for every outcome.
        tcpDiagResult.setDest(this.dest);
        tcpDiagResult.setPort(this.port);
        DispatcherManager.getInstance().onSuccess(dispatcherCallback, "completed", tcpDiagResult);
    }

    private TcpDiagResult tcpDiag() {
        int pkgLoss = 0;
        int[] rtt = new int[this.count];
        int lastPos = -1;
        for (int i = 0; i < this.count; i++) {
            long start = System.currentTimeMillis();
            try {
                InetSocketAddress socketAddress = new InetSocketAddress(this.dest, port);
                TcpDiagTools.connect(socketAddress, 20000);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "socket connect error: " + e.getMessage());
                String errorType;
                if (e instanceof SocketTimeoutException) {
                    errorType = "timeOut";
                } else {
                    errorType = "notReach";
                }
                Log.d(TAG, errorType);
                // A failure on the first attempt ends the run with loss 1 and no timings. A later
                // failure only adds to pkgLoss, and its elapsed time, which can be up to the
                // timeout, still goes into rtt and the statistics below.
                if (i == 0) {
                    TcpDiagResult diagResult = new TcpDiagResult();
                    diagResult.setLoss(1);
                    return diagResult;
                } else {
                    pkgLoss++;
                }
            }
            long end = System.currentTimeMillis();
            int time = (int) (end - start);
            int intervalMs = 100;
            rtt[i] = time;
            // Pads short attempts to 100 ms; for example, a 30 ms connect sleeps 70 ms. A time of
            // 0 ms, or 100 ms or more, adds no wait.
            if (intervalMs > time && time > 0) {
                try {
                    Thread.sleep(intervalMs - time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastPos = i;
        }
        // lastPos is still -1 only when count is 0 and the loop never ran, so an empty result is
        // returned.
        if (lastPos == -1) {
            return new TcpDiagResult();
        }
        return TcpDiagTools.parseResult(rtt, lastPos, pkgLoss);
    }

}
