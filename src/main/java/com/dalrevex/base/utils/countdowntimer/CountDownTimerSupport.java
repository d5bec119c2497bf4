package com.dalrevex.base.utils.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main looper that can be paused and resumed. Like android.os.CountDownTimer it
 * ticks once right after start (with the full time left), then every countDownInterval, and calls
 * onFinish when the time is up. All callbacks run on the main thread.
 */
public class CountDownTimerSupport implements ITimerSupport {
    private final long mMillisInFuture;
    private final long mCountDownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnCountDownTimerListener mListener;
    private TimerState mTimerState = TimerState.FINISH;
    /** Time left when not running; set on pause, restored to the full duration on finish/stop/reset. */
    private long mMillisUntilFinished;
    /** elapsedRealtime at which the running countdown ends. */
    private long mStopTimeInFuture;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
        mMillisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    /**
     * Starts counting down the time left: the full duration after a finish, stop or reset, the
     * remainder after a pause. Does nothing while already running.
     */
    @Override
    public void start() {
        if (mTimerState == TimerState.START) {
            return;
        }
        mTimerState = TimerState.START;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisUntilFinished;
        mHandler.post(mTickRunnable);
    }

    /**
     * Cancels a running or paused countdown and calls onCancel; the next start runs the full
     * duration again.
     */
    @Override
    public void stop() {
        boolean active = mTimerState != TimerState.FINISH;
        mHandler.removeCallbacks(mTickRunnable);
        mTimerState = TimerState.FINISH;
        mMillisUntilFinished = mMillisInFuture;
        if (active && mListener != null) {
            mListener.onCancel();
        }
    }

    /**
     * Keeps the time left and stops ticking; only acts while running.
     */
    @Override
    public void pause() {
        if (mTimerState != TimerState.START) {
            return;
        }
        mHandler.removeCallbacks(mTickRunnable);
        mMillisUntilFinished = Math.max(0, mStopTimeInFuture - SystemClock.elapsedRealtime());
        mTimerState = TimerState.PAUSE;
    }

    /**
     * Continues a paused countdown with the time it had left; only acts while paused.
     */
    @Override
    public void resume() {
        if (mTimerState == TimerState.PAUSE) {
            start();
        }
    }

    /**
     * Cancels without calling onCancel and restores the full duration for the next start.
     */
    @Override
    public void reset() {
        mHandler.removeCallbacks(mTickRunnable);
        mTimerState = TimerState.FINISH;
        mMillisUntilFinished = mMillisInFuture;
    }

    private void tick() {
        long tickStart = SystemClock.elapsedRealtime();
        long millisLeft = mStopTimeInFuture - tickStart;
        if (millisLeft <= 0) {
            mTimerState = TimerState.FINISH;
            mMillisUntilFinished = mMillisInFuture;
            if (mListener != null) {
                mListener.onFinish();
            }
            return;
        }
        if (mListener != null) {
            mListener.onTick(millisLeft);
        }
        // A listener may have paused or stopped the timer inside onTick.
        if (mTimerState != TimerState.START) {
            return;
        }
        // The next tick comes one interval later, or at the end if that is sooner; time spent in
        // onTick is taken off the wait.
        long delay = Math.min(millisLeft, mCountDownInterval) - (SystemClock.elapsedRealtime() - tickStart);
        mHandler.postDelayed(mTickRunnable, Math.max(0, delay));
    }
}
