/*
 * Callbacks for a countdown: each tick with remaining milliseconds, finish, and cancel.
 */
package com.dalrevex.base.utils.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
