/*
 * Checks that KdTimer with a 20 ms period runs its callback repeatedly until stopped, and that
 * runOnce then runs it exactly once more.
 */
package com.velritra;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class KdTimerTest {
    @Test
    public void runsEachPeriodUntilStoppedAndRunOnceRunsOnce() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        KdTimer timer = new KdTimer(20, new MyCallback() {
            @Override
            public void callback() {
                runs.incrementAndGet();
            }
        });
        timer.startTimer();
        Thread.sleep(200);
        timer.stopTimer();
        // The pause lets a run already under way finish before the count is taken.
        Thread.sleep(50);
        int stopped = runs.get();
        assertTrue(stopped >= 3);
        Thread.sleep(100);
        assertEquals(stopped, runs.get());
        timer.runOnce();
        // This is asserted without waiting, so runOnce must have run the callback before it
        // returns.
        assertEquals(stopped + 1, runs.get());
    }
}
