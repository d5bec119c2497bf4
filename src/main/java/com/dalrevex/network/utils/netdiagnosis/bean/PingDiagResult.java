package com.dalrevex.network.utils.netdiagnosis.bean;

/**
 * @Description: Ping诊断结果
 */
public class PingDiagResult {

    /**
     * The pinged destination and the summary of one ping run: packets sent, packets lost, the
     * total time in ms and the min/avg/max round trip in ms.
     */
    private String dest;
    private int count;
    private int loss;
    private long total;
    private float min;
    private float avg;
    private float max;

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public void setMax(float max) {
        this.max = max;
    }

    @Override
    public String toString() {
        return "PingDiagResult{" +
                "dest='" + dest + '\'' +
                ", count=" + count +
                ", loss=" + loss +
                ", total=" + total +
                ", min=" + min +
                ", avg=" + avg +
                ", max=" + max +
                '}';
    }
}
