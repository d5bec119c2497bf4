package com.dalrevex.base.utils.countdowntimer;

/**
 * These are the only states; stopping or resetting has no value of its own.
 */
public enum TimerState {
    /**
     * 倒计时状态：
     * START 开始
     * PAUSE 暂停
     * FINISH 结束
     */
    START,
    PAUSE,
    FINISH
}
