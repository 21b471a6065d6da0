package net.renvetor.moogle.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.renvetor.moogle.MoogleObject;

/**
 * This {@link MoogleService} decorator can be used to control the overflow of certain objects. It will enqueue the objects
 * instead of feeding the objects directly. If it overflows (based on the given mode) it will feed the objects to the native
 * {@link MoogleService}.
 *
 * @param <MO> the specific type of {@link MoogleObject} which is being handled by this {@link MoogleService}.
 * @see MoogleServiceDatabase
 */
public class MoogleServiceOverflow<MO extends MoogleObject> implements MoogleService<MO> {
    private final MoogleService<MO> moogleService;
    private final Mode mode;
    private final int threshold;
    private final TimeUnit periodicUnit;
    private final long periodicTime;
    private final Lock lock;
    /**
     * Not final because feedObjects replaces it. It is only read or replaced while holding the
     * lock.
     */
    private List<MO> overflowingObjects;
    /**
     * Starts at 0, so the first tick always passes the time check.
     */
    private long lastOverflow;

    public MoogleServiceOverflow(MoogleService<MO> moogleService, Mode mode, int threshold, TimeUnit periodicUnit, long periodicTime) {
        this.moogleService = moogleService;
        this.mode = mode;
        this.threshold = threshold;
        this.periodicUnit = periodicUnit;
        this.periodicTime = periodicTime;

        this.lock = new ReentrantLock();
        this.overflowingObjects = new ArrayList<>();
    }

    public MoogleServiceOverflow(MoogleService<MO> moogleService, int threshold) {
        // periodicUnit stays null. tick takes the default branch in this mode and never reads it.
        this(moogleService, Mode.THRESHOLD, threshold, null, 0);
    }

    public MoogleServiceOverflow(MoogleService<MO> moogleService, TimeUnit periodicUnit, long periodicTime) {
        // The threshold of 0 is never read in PERIODIC mode.
        this(moogleService, Mode.PERIODIC, 0, periodicUnit, periodicTime);
    }

    @Override
    public Class<MO> getType() {
        return this.moogleService.getType();
    }

    @Override
    public void feed(Collection<MO> objects) {
        try {
            this.lock.lock();

            // Objects are queued before the size check, so the batch that crosses the threshold is
            // flushed along with the rest.
            this.overflowingObjects.addAll(objects);

            // PERIODIC matches no case here, so its objects are flushed only by tick.
            switch (this.mode) {
                case THRESHOLD:
                    // A flush can exceed the threshold. With a threshold of 100, 60 queued plus 50
                    // new sends all 110. A threshold of 0 or less flushes on every feed.
                    if (this.overflowingObjects.size() >= this.threshold) {
                        this.feedObjects();
                    }
                    break;
            }
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Nothing here schedules this method, so the owner must call it regularly. The time check
     * happens before locking, so early ticks return without taking the lock.
     */
    public void tick() {
        switch (this.mode) {
            case PERIODIC:
                // With 5 SECONDS, flushing waits until 5000 ms after the last flush, including
                // flushes triggered by feed.
                if (this.lastOverflow + this.periodicUnit.toMillis(this.periodicTime) > System.currentTimeMillis()) {
                    return;
                }
                break;
            default:
                // non-periodic modes still flush leftovers once a minute
                if (this.lastOverflow + TimeUnit.MINUTES.toMillis(1) > System.currentTimeMillis()) {
                    return;
                }
                break;
        }

        try {
            this.lock.lock();
            // An empty queue is not flushed and lastOverflow stays unchanged, so the next tick
            // checks again.
            if (!this.overflowingObjects.isEmpty()) {
                this.feedObjects();
            }
        } finally {
            this.lock.unlock();
        }
    }

    private void feedObjects() {
        // The full list is handed over and never reused, because the delegate may still be reading
        // it on another thread.
        List<MO> objectsToFeed = this.overflowingObjects;
        this.overflowingObjects = new ArrayList<>();
        // Runs while holding the lock, so a synchronous delegate blocks other feeds until its
        // write ends.
        this.moogleService.feed(objectsToFeed);
        this.lastOverflow = System.currentTimeMillis();
    }

    public enum Mode {
        PERIODIC, THRESHOLD
    }
}
