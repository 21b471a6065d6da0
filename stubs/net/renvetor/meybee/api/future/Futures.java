package net.renvetor.meybee.api.future;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Stand-in for the host framework's shared scheduler: one scheduled executor for the process.
 */
public final class Futures {

    private static final ScheduledExecutorService SCHEDULED_EXECUTOR = Executors.newScheduledThreadPool(2);

    private Futures() {
    }

    public static ScheduledExecutorService scheduledExecutor() {
        return SCHEDULED_EXECUTOR;
    }
}
