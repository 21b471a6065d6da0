/*
 * Checks the life cycle of a ScheduledMoogleCollector: once registered, it collects from its
 * supplier and feeds through the Moogle that Meybee provides. It must reject a second start, stop
 * on request and collect again after a restart. A further test checks that an empty collection is
 * never handed to onCollect.
 */
package net.renvetor.moogle.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.MoogleInstanceMeybee;
import net.renvetor.moogle.TestSupport;
import net.renvetor.moogle.TestSupport.Recorder;
import net.renvetor.moogle.example.ExampleMoogleObject;

import org.junit.jupiter.api.Test;

class ScheduledMoogleCollectorTest {

    @Test
    void collectorFeedsItsBatchesThroughMeybeesMoogleUntilStopped() {
        var moogle = new MoogleInstanceMeybee();
        // This instance must be the provider Meybee returns for Moogle before the collector runs,
        // since the recorder only sees batches fed through it.
        Meybee.getInstance().registerProvider(Moogle.class, moogle);
        var recorder = new Recorder<>(ExampleMoogleObject.class);
        moogle.registerService(recorder);
        var batch = List.of(new ExampleMoogleObject());
        // The 0 and 1-hour arguments make the first collection happen at once and keep the next
        // scheduled one out of the test's span.
        var collector = new ScheduledMoogleCollector<>(0, 1, TimeUnit.HOURS, () -> batch);

        moogle.registerCollector(collector);
        TestSupport.await(() -> recorder.batches.size() == 1);
        assertEquals(batch, recorder.batches.get(0));
        assertTrue(collector.isRunning());
        // Starting a collector that is already running must throw IllegalStateException.
        assertThrows(IllegalStateException.class, collector::start);

        collector.stop();
        assertFalse(collector.isRunning());
        // A restart collects again right away, which gives the second batch awaited below.
        collector.start();
        TestSupport.await(() -> recorder.batches.size() == 2);
        collector.stop();
    }

    @Test
    void emptyBatchIsNotFed() {
        var fed = new ArrayList<Collection<ExampleMoogleObject>>();
        // The supplier List::of always yields an empty list, and the onCollect override records
        // anything that would be fed.
        var collector = new ScheduledMoogleCollector<ExampleMoogleObject>(0, 1, TimeUnit.HOURS, List::of) {
            @Override
            protected void onCollect(Collection<ExampleMoogleObject> objects) {
                fed.add(objects);
            }
        };

        // collect is called directly with no scheduling involved, so the assertion needs no
        // waiting.
        collector.collect();

        assertEquals(List.of(), fed);
    }
}
