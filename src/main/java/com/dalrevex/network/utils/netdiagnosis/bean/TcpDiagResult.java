package com.dalrevex.network.utils.netdiagnosis.bean;

/**
 * @Description: Tcp诊断结果
 */
public class TcpDiagResult {

    /**
     * The destination and port connected to, and the summary of the connects: attempts counted,
     * attempts lost, and the total, min, avg and max connect time in ms.
     */
    private String dest;
    private int port;
    private int count;
    private int loss;
    private int total;
    private int min;
    private int avg;
    private int max;

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public String toString() {
        return "TcpDiagResult{" +
                "dest='" + dest + '\'' +
                ", port=" + port +
                ", count=" + count +
                ", loss=" + loss +
                ", total=" + total +
                ", min=" + min +
                ", avg=" + avg +
                ", max=" + max +
                '}';
    }
}
