/*
 * Starts moogle inside the host: creates the single instance, publishes it as a provider, then
 * registers one database service and one scheduled collector per snapshot kind. Each collector
 * later resolves the instance through the provider, so publishing must come before any collector
 * starts.
 */
package net.renvetor.moogle.cloudnet;

import java.util.concurrent.TimeUnit;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.MoogleInstanceMeybee;
import net.renvetor.moogle.collector.ScheduledMoogleCollector;
import net.renvetor.moogle.objects.cloud.CloudTaskSnapshotDatabaseService;
import net.renvetor.moogle.objects.service.ServiceUsageSnapshotDatabaseService;
import net.renvetor.moogle.objects.service.ServiceUsageSnapshotGenerator;
import net.renvetor.moogle.objects.user.CurrencySnapshotDatabaseService;

public class ModuleLoader {

    /**
     * Hey, you are probably waiting to let moogle start here then.
     */

    public static void init() {
        Moogle.LOGGER.info("Binding moogle with meybee");

        // Register moogle with meybee so that each module that
        // has moogle will use the same instance of moogle
        var moogle = new MoogleInstanceMeybee();
        // Collectors started below with no initial delay call collect at once, and collect looks
        // this provider up, so this line must come first.
        Meybee.getInstance().registerProvider(Moogle.class, moogle);

        // Each helper registers the service before the collector, so the first batch already has a
        // matching service.
        registerCloudTaskSnapshot(moogle);
        registerCurrencySnapshot(moogle);
        registerServiceUsageSnapshot(moogle);
    }

    private static void registerServiceUsageSnapshot(Moogle moogle) {
        moogle.registerService(new ServiceUsageSnapshotDatabaseService());
        // The first run comes after ten seconds, then one every ten seconds.
        moogle.registerCollector(new ScheduledMoogleCollector<>(
                10, 10, TimeUnit.SECONDS, new ServiceUsageSnapshotGenerator("CloudNet", 64)));
    }

    private static void registerCloudTaskSnapshot(Moogle moogle) {
        moogle.registerService(new CloudTaskSnapshotDatabaseService());
        // Runs immediately on start, then every five minutes.
        moogle.registerCollector(new ScheduledMoogleCollector<>(
                0, 5, TimeUnit.MINUTES, new CloudTaskSnapshotGenerator()));
    }

    private static void registerCurrencySnapshot(Moogle moogle) {
        moogle.registerService(new CurrencySnapshotDatabaseService());
        // Same schedule as the task snapshots: immediately, then every five minutes.
        moogle.registerCollector(new ScheduledMoogleCollector<>(
                0, 5, TimeUnit.MINUTES, new CurrencySnapshotGenerator()));
    }
}
