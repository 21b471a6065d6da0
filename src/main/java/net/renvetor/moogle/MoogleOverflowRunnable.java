/*
 * Periodically gives every service that handles overflow a tick.
 */
package net.renvetor.moogle;

import net.renvetor.moogle.service.MoogleService;
import net.renvetor.moogle.service.MoogleServiceOverflow;

public class MoogleOverflowRunnable implements Runnable {

    private final Moogle moogle;

    public MoogleOverflowRunnable(Moogle moogle) {
        this.moogle = moogle;
    }

    @Override
    public void run() {
        // tick all services that handle overflow
        for (var service : moogle.getServices()) {
            // Services that do not handle overflow are skipped; the runnable does nothing else.
            if (service instanceof MoogleServiceOverflow<?> overflow) {
                overflow.tick();
            }
        }

    }

}
