/*
 * Suppresses repeated clicks. allowClick refuses a call with the same tag as the last accepted one
 * if it comes within diff milliseconds of it. A different tag is always accepted and becomes the
 * new reference.
 */
package com.dalrevex.base.utils;

public class ClickLocker {
    /**
     * 上一次点击对象的唯一标识
     */
    private String mTag = "";
    /**
     * 相邻点击时间间隔，单位：ms
     */
    private long diff = 1000L;
    /**
     * 上一次点击的时间
     */
    private long mLastClickTime;

    public ClickLocker() {
    }

    public ClickLocker(long difference) {
        diff = difference;
    }

    /**
     * 修改点击时间间隔
     * @param difference 点击时间间隔，单位：ms
     */
    public void setDiff(long difference) {
        diff = difference;
    }

    /**
     * 根据目标对象的唯一标识判断时间间隔是否合法，判断是否允许点击
     * @param targetTag 目标点击对象的唯一标识
     * @return 是否允许点击
     */
    public boolean allowClick(String targetTag) {
        long currentTime = System.currentTimeMillis();
        // With diff 1000, if "ok" is accepted at 5000 ms, it is refused at 5800 and at 6000 (the
        // gap is at most diff) and accepted at 6001. A refused click does not move mLastClickTime.
        if(mTag.equals(targetTag) && (currentTime - mLastClickTime <= diff)) {
            return false;
        } else {
            mTag = targetTag;
            mLastClickTime = currentTime;
            return true;
        }
    }
}
