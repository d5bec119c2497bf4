/*
 * Holds the two helpers for the TCP probe. connect opens a plain socket and closes it straight
 * away, so it succeeds only if a connection is made within the timeout and throws otherwise.
 * parseResult reduces the recorded millisecond times to summary figures.
 */
package com.dalrevex.network.utils.netdiagnosis.tcp;

import com.dalrevex.network.utils.netdiagnosis.bean.TcpDiagResult;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpDiagTools {


    public static TcpDiagResult parseResult(int[] rtt, int lastPos, int pkgLoss) {
        int maxRtt = 0;
        // Starts at 1,000,000 ms so that the first sample replaces it.
        int minRtt = 1000000;
        int totalRtt = 0;
        TcpDiagResult result = new TcpDiagResult();
        for (int i = 0; i <= lastPos; i++) {
            if (rtt[i] > maxRtt) {
                maxRtt = rtt[i];
            }
            if (rtt[i] < minRtt) {
                minRtt = rtt[i];
            }
            totalRtt += rtt[i];
        }
        int count = lastPos + 1;
        result.setCount(count);
        result.setLoss(pkgLoss);
        result.setMin(minRtt);
        result.setMax(maxRtt);
        // The average uses integer division. For rtt {30, 40, 55} with lastPos 2, count is 3,
        // total is 125 and avg is 41. lastPos must be at least 0, otherwise count is 0 and this
        // division throws.
        result.setAvg(totalRtt / count);
        result.setTotal(totalRtt);
        return result;
    }

    public static void connect(InetSocketAddress socketAddress, int timeout) throws IOException {
        Socket socket = null;

        try {
            socket = new Socket();
            socket.connect(socketAddress, timeout);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }
}
