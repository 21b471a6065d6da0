package net.renvetor.meybee.api.future;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the host framework's reporting wrapper: runs the task and logs, under the given
 * name, whatever it throws, so that a scheduled task keeps running after a failure.
 */
public class ReportingRunnable implements Runnable {

    private static final Logger LOGGER = LogManager.getLogger("meybee");

    private final String name;
    private final Runnable task;

    public ReportingRunnable(String name, Runnable task) {
        this.name = name;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable throwable) {
            LOGGER.error("Task " + name + " failed", throwable);
        }
    }
}
