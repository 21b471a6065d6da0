/*
 * Schedules the overflow check against this instance on the shared executor.
 */
package net.renvetor.moogle;

import java.util.concurrent.TimeUnit;

import net.renvetor.meybee.api.future.Futures;
import net.renvetor.meybee.api.future.ReportingRunnable;

public class MoogleInstanceMeybee extends MoogleInstance {

    @Override
    public void registerTasks() {
        // register runnables for overflow checks
        Futures.scheduledExecutor().scheduleAtFixedRate(new ReportingRunnable("Moogle Overflow", new MoogleOverflowRunnable(this)), 1, 1, TimeUnit.SECONDS);
    }

}
