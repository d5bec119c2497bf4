/*
 * Runs a CountDownTimerSupport on Robolectric's paused main looper and advances virtual time by
 * hand, so each tick, the pause and the finish land at known instants.
 */
package com.dalrevex.base.utils.countdowntimer;

import android.os.Looper;

import com.dalrevex.stub.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerSupportTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Test
    public void aPausedCountdownKeepsItsTimeLeftAndFinishesWhenThatRunsOut() {
        final List<String> events = new ArrayList<>();
        // A 10,000 ms countdown that ticks every 1,000 ms.
        CountDownTimerSupport timer = new CountDownTimerSupport(10_000, 1_000);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                events.add("tick " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        timer.start();
        // After 3 s the ticks 10000 (on start), 9000, 8000 and 7000 have fired, and the pause
        // leaves 7000 ms.
        looper.idleFor(Duration.ofMillis(3_000));
        timer.pause();
        // A minute of pause adds no events and takes nothing off the time left.
        looper.idleFor(Duration.ofSeconds(60));
        // Resume ticks 7000 again at once, then 6000 down to 1000, one each second.
        timer.resume();
        // 6999 ms is 1 ms short of the 7000 ms left, so there is no finish yet; the next
        // millisecond brings it, with no cancel anywhere.
        looper.idleFor(Duration.ofMillis(6_999));
        assertFalse(events.contains("finish"));
        looper.idleFor(Duration.ofMillis(1));

        assertEquals(Arrays.asList("tick 10000", "tick 9000", "tick 8000", "tick 7000",
                "tick 7000", "tick 6000", "tick 5000", "tick 4000", "tick 3000", "tick 2000", "tick 1000", "finish"), events);
    }
}
