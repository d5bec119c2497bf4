/*
 * Declares the start, stop, pause, resume and reset controls of a timer.
 */
package com.dalrevex.base.utils.countdowntimer;

public interface ITimerSupport {
    void start();

    void stop();

    void pause();

    void resume();

    void reset();
}
