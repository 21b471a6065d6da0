/*
 * Checks both modes of MoogleServiceOverflow around a Recorder, calling tick directly instead of
 * relying on a ticker. In threshold mode, fed objects queue until their count reaches the
 * threshold and are then handed on at once as one batch, while a tick hands on leftovers. In
 * periodic mode, objects wait for a tick that comes after the period has passed since the last
 * flush.
 */
package net.renvetor.moogle.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.renvetor.moogle.TestSupport;
import net.renvetor.moogle.TestSupport.Recorder;
import net.renvetor.moogle.example.ExampleMoogleObject;

import org.junit.jupiter.api.Test;

class MoogleServiceOverflowTest {

    private final Recorder<ExampleMoogleObject> recorder = new Recorder<>(ExampleMoogleObject.class);
    private final ExampleMoogleObject first = new ExampleMoogleObject();
    private final ExampleMoogleObject second = new ExampleMoogleObject();
    private final ExampleMoogleObject third = new ExampleMoogleObject();

    @Test
    void thresholdModeHandsOnTheWholeQueueOnceItReachesTheThreshold() {
        // With threshold 3, two objects stay queued, and the third brings the count to 3 and
        // flushes all of them together.
        var overflow = new MoogleServiceOverflow<>(recorder, 3);

        overflow.feed(List.of(first, second));
        assertEquals(List.of(), recorder.batches);
        overflow.feed(List.of(third));

        assertEquals(List.of(List.of(first, second, third)), recorder.batches);
    }

    @Test
    void thresholdLeftoversGoOnTheFirstTickAndNotAgainWithinAMinute() {
        // Threshold 10 is never reached, so only the first tick hands on first; the second tick
        // comes within a minute of it and sends nothing.
        var overflow = new MoogleServiceOverflow<>(recorder, 10);

        overflow.feed(List.of(first));
        overflow.tick();
        overflow.feed(List.of(second));
        overflow.tick();

        assertEquals(List.of(List.of(first)), recorder.batches);
    }

    @Test
    void periodicModeFlushesOnlyOnTickOnceThePeriodHasPassed() {
        // With a 300 ms period, feeding alone never flushes.
        var overflow = new MoogleServiceOverflow<>(recorder, TimeUnit.MILLISECONDS, 300);

        overflow.feed(List.of(first));
        assertEquals(List.of(), recorder.batches);
        // This first tick flushes first at once, and the second tick comes less than 300 ms after
        // it, so second stays queued.
        overflow.tick();
        overflow.feed(List.of(second));
        overflow.tick();
        assertEquals(List.of(List.of(first)), recorder.batches);

        // Keeps ticking until 300 ms have passed since the last flush and second goes out as a
        // batch of its own.
        TestSupport.await(() -> {
            overflow.tick();
            return recorder.batches.size() == 2;
        });
        assertEquals(List.of(second), recorder.batches.get(1));
    }
}
