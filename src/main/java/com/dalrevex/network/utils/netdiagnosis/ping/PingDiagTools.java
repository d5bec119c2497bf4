/*
 * Pulls ping statistics out of the command's text output. parseResult walks the lines once,
 * reading sent count, received count and total time from the summary line and min, avg and max
 * from the rtt line. Any parse exception stops the walk, and the fields already set are returned.
 * trimNoneDigital cleans each rtt figure before it is parsed as a float.
 */
package com.dalrevex.network.utils.netdiagnosis.ping;

import android.util.Log;

import com.dalrevex.network.utils.netdiagnosis.bean.PingDiagResult;

/**
 * ping 工具类
 */
public class PingDiagTools {
    private static final String packetWords = " packets transmitted";
    private static final String receivedWords = " received";
    private static final String timeWords = " time ";
    private static final String lastLinePrefix = "rtt min/avg/max/mdev = ";

    /**
     * 解析每一行的数据
     *
     * @param resultString 字符串
     * @return PingDiagResult
     */
    public static PingDiagResult parseResult(String resultString) {
        PingDiagResult diagResult = new PingDiagResult();
        final String[] lines = resultString.split("\n");
        try {
            for (String line : lines) {
                //处理每一行的数据
                if (line.contains(packetWords)) {//丢包率信息
                    //处理每一个包的数据信息
                    final String[] columns = line.split(",");
                    // Matches a summary such as "4 packets transmitted, 4 received, 0% packet
                    // loss, time 3004ms"; any other column count skips the line.
                    if (columns.length == 4) {
                        int count = 0;
                        if (columns[0].length() > 20) {//发送X个数据包
                            // 20 is the length of packetWords, so "4 packets transmitted" leaves
                            // "4".
                            count = Integer.parseInt(columns[0].substring(0, columns[0].length() - 20));
                            diagResult.setCount(count);
                        }
                        int received = 0;//接收到的数量
                        if (columns[1].length() > 9) {
                            // 9 is the length of receivedWords: " 4 received" leaves " 4", trimmed
                            // to 4.
                            received = Integer.parseInt(columns[1].substring(0, columns[1].length() - 9).trim());
                        }
                        if (columns[3].length() > 8) {//花费时间/ms
                            // Skips the six characters of " time " and stops at "ms": " time
                            // 3004ms" gives 3004.
                            diagResult.setTotal(Long.parseLong(columns[3].substring(6, columns[3].indexOf("ms")).trim()));
                        }
                        // Stored as a packet count, not a percentage: 4 sent and 3 received give
                        // 1.
                        diagResult.setLoss(count - received);//丢失数量
                    }
                } else if (line.contains(lastLinePrefix)) {//包的数据信息
                    //数据包的最小值/平均值/最大值
                    final String itemString = line.substring(lastLinePrefix.length(), line.length() - 3);
                    String[] times = itemString.split("/");
                    if (times.length == 4) {
                        float time_min = Float.parseFloat(trimNoneDigital(times[0]));
                        float time_max = Float.parseFloat(trimNoneDigital(times[2]));
                        float time_average = Float.parseFloat(trimNoneDigital(times[1]));
                        diagResult.setMin(time_min);
                        diagResult.setMax(time_max);
                        diagResult.setAvg(time_average);
                    }
                }
            }
        } catch (Exception e) {
            Log.d(PingDiag.TAG, "parseResult error");
        }
        return diagResult;
    }

    /**
     * 去除非数字情况
     */
    private static String trimNoneDigital(String digital) {
        if (digital == null || digital.length() == 0) {
            return "";
        }
        int len = 0;
        char[] dst = new char[digital.toCharArray().length];
        for (char c : digital.toCharArray()) {
            // Only digits and dots survive, so "12.3ms" becomes "12.3"; an empty return makes
            // Float.parseFloat throw, which parseResult catches.
            if ((c >= '0' && c <= '9') || c == '.') {
                dst[len++] = c;
            }
        }
        return new String(dst, 0, len);
    }

}
