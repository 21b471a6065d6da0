/*
 * Checks how a MoogleInstanceMeybee routes fed objects to registered services, using Recorder
 * services that keep every batch they receive. JUnit builds this class anew for each test, so the
 * moogle field gives each test its own instance with no earlier registrations. The tests cover
 * routing by exact type and supertype, dropping empty or unserved input, registering while the
 * service list is being walked, ticking overflow services and the example service's log line.
 */
package net.renvetor.moogle;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.renvetor.moogle.TestSupport.Recorder;
import net.renvetor.moogle.example.ExampleMoogleObject;
import net.renvetor.moogle.example.ExampleMoogleService;
import net.renvetor.moogle.objects.ExampleObject;
import net.renvetor.moogle.service.MoogleServiceOverflow;

import org.junit.jupiter.api.Test;

class MoogleInstanceTest {

    private final Moogle moogle = new MoogleInstanceMeybee();

    @Test
    void feedReachesServicesOfTheObjectsClassAndItsSupertypesOnly() {
        var own = new Recorder<>(ExampleMoogleObject.class);
        var supertype = new Recorder<>(MoogleObject.class);
        var other = new Recorder<>(ExampleObject.class);
        moogle.registerService(own);
        moogle.registerService(supertype);
        moogle.registerService(other);

        var object = new ExampleMoogleObject();
        var batch = List.of(new ExampleMoogleObject(), new ExampleMoogleObject());
        moogle.feed(object);
        moogle.feed(batch);

        // A single object arrives as a one-element batch and a collection arrives as an equal
        // batch, in the order they were fed.
        assertEquals(List.of(List.of(object), batch), own.batches);
        // A service typed to the supertype MoogleObject must receive the same batches as the
        // exact-type service.
        assertEquals(own.batches, supertype.batches);
        // The service for the unrelated ExampleObject type must receive nothing.
        assertEquals(List.of(), other.batches);
    }

    @Test
    void emptyCollectionsAndUnservedObjectsAreDropped() {
        var other = new Recorder<>(ExampleObject.class);
        moogle.registerService(other);

        // An empty list of the service's own type must not reach it as an empty batch.
        moogle.feed(List.<ExampleObject>of());
        // No service here handles ExampleMoogleObject, so this feed must be dropped without
        // throwing.
        moogle.feed(new ExampleMoogleObject());

        assertEquals(List.of(), other.batches);
    }

    @Test
    void aServiceRegisteredDuringATickLeavesTheTickRunning() {
        moogle.registerService(new Recorder<>(ExampleObject.class));
        moogle.registerService(new Recorder<>(ExampleObject.class));
        // the overflow ticker's walk over the services, with a startup registration in between
        var ticking = moogle.getServices().iterator();
        ticking.next();
        // Registering after the walk has started must not invalidate the iterator, so the next
        // call below must not throw a ConcurrentModificationException.
        moogle.registerService(new Recorder<>(ExampleObject.class));

        assertDoesNotThrow(ticking::next);
    }

    @Test
    void instanceTicksItsOverflowServices() {
        var recorder = new Recorder<>(ExampleMoogleObject.class);
        // The recorder sits behind a one-second overflow, so it only receives objects when the
        // instance's own ticker flushes the queue.
        moogle.registerService(new MoogleServiceOverflow<>(recorder, TimeUnit.SECONDS, 1));
        var object = new ExampleMoogleObject();

        moogle.feed(object);
        // Right after feed the object is still waiting in the overflow queue.
        assertEquals(List.of(), recorder.batches);

        // Waits up to 20 seconds for the instance's ticker to flush the queue without any call
        // from the test.
        TestSupport.await(() -> recorder.batches.size() == 1);
        assertEquals(List.of(object), recorder.batches.get(0));
    }

    @Test
    void exampleServiceLogsEachBatch() {
        var log = TestSupport.logLines();
        moogle.registerService(new ExampleMoogleService());
        var batch = List.of(new ExampleMoogleObject());

        moogle.feed(batch);

        // The expected message embeds the batch through its toString.
        assertTrue(log.contains("ExampleMoogleService: " + batch + " was fed!"));
    }
}
