/*
 * Runs collect on the shared scheduled executor at a fixed rate, with the delay, period and unit
 * given at construction. The future kept from start is how isRunning and stop tell whether the
 * schedule is active.
 */
package net.renvetor.moogle.collector;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.renvetor.meybee.api.future.Futures;
import net.renvetor.meybee.api.future.ReportingRunnable;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.generator.MoogleGenerator;

public class ScheduledMoogleCollector <MO extends MoogleObject> extends MoogleCollector<MO> {

    private final long initialDelay;
    private final long period;
    private final TimeUnit timeUnit;

    private ScheduledFuture<?> scheduledFuture;

    public ScheduledMoogleCollector(long initialDelay, long period, TimeUnit timeUnit, MoogleGenerator<MO> generator) {
        super(generator);
        this.initialDelay = initialDelay;
        this.period = period;
        this.timeUnit = timeUnit;
    }

    public void start() {
        // A second start while scheduled throws instead of adding a duplicate schedule.
        if (isRunning()) throw new IllegalStateException("Collector is already running");
        this.scheduledFuture = Futures.scheduledExecutor().scheduleAtFixedRate(
                new ReportingRunnable("Moogle Collector", this::collect), initialDelay, period, timeUnit);
    }

    public boolean isRunning() {
        // False before the first start, after stop, and after the task ends or is cancelled.
        return scheduledFuture != null && !scheduledFuture.isDone() && !scheduledFuture.isCancelled();
    }

    public void stop() {
        if (!isRunning()) return;
        // Passing true interrupts a collect that is running at that moment.
        this.scheduledFuture.cancel(true);
        // Clearing the future lets a later start schedule again.
        this.scheduledFuture = null;
    }

}
