/*
 * Seeds the test databases and the CloudNet task list, calls ModuleLoader.init and then checks the
 * rows that the module's collectors write. The seeding happens once in @BeforeAll, and every test
 * reads rows through awaitRows because the collectors write on their own schedule. One test also
 * calls the currency generator directly to check how it handles a failing query.
 */
package net.renvetor.moogle.cloudnet;

import static net.renvetor.moogle.TestSupport.awaitRows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dytanic.cloudnet.CloudNet;

import java.util.List;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.MoogleInstanceMeybee;
import net.renvetor.moogle.TestSupport;
import net.renvetor.moogle.objects.cloud.CloudTaskSnapshot;
import net.renvetor.moogle.objects.service.ServiceUsageSnapshot;
import net.renvetor.moogle.objects.user.CurrencySnapshot;
import net.renvetor.moogle.service.MoogleService;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Loads the module once, as the host does; its collectors go on for the rest of the test run.
 */
class ModuleLoaderTest {

    @BeforeAll
    static void loadModule() throws Exception {
        TestSupport.setUpDatabases();
        // Three currency rows: coins 10 and 5 add up to 15, and gems stays at 3, as the currency
        // test expects.
        TestSupport.execute("network", "INSERT INTO currencies (type, value) VALUES ('coins', 10), ('coins', 5), ('gems', 3)");
        // Lobby gets two services with 3 and 5 players online, so its snapshot counts 8.
        CloudNet.getInstance().putTask("Lobby", List.of(3, 5));
        CloudNet.getInstance().putTask("BedWars", List.of(0));
        CloudNet.getInstance().putTask("Proxy", List.of(0));
        // init comes after the seeding so the first collection already sees these rows and tasks.
        ModuleLoader.init();
    }

    @Test
    void initRegistersMoogleWithItsThreeDatabaseServices() {
        var moogle = Meybee.getInstance().getProvider(Moogle.class);
        assertInstanceOf(MoogleInstanceMeybee.class, moogle);
        // The list also fixes the registration order: cloud tasks, then currencies, then service
        // usage.
        assertEquals(List.of(CloudTaskSnapshot.class, CurrencySnapshot.class, ServiceUsageSnapshot.class),
                moogle.getServices().stream().map(MoogleService::getType).toList());
    }

    @Test
    void cloudTaskSnapshotsHoldTasksWithPlayersAndTheProxy() throws Exception {
        // Lobby sums to 8 over its two services; BedWars, with no players, is expected to have no
        // row, while Proxy appears with 0.
        assertEquals(List.of("Lobby 8", "Proxy 0"),
                awaitRows("moogle", "SELECT task_name, player_count FROM cloud_task_snapshots ORDER BY task_name", 2));
    }

    @Test
    void currencySnapshotsHoldTheTotalOfEachType() throws Exception {
        assertEquals(List.of("coins 15", "gems 3"),
                awaitRows("moogle", "SELECT currency, amount FROM currency_snapshot ORDER BY currency", 2));
    }

    @Test
    void failingCurrencyQueryIsLoggedAndGivesNone() throws Exception {
        var log = TestSupport.logLines();
        // the module's own first collection must not meet the renamed table
        awaitRows("moogle", "SELECT currency FROM currency_snapshot", 2);
        // With the table renamed, the generator's query fails, and it must log the error and
        // return an empty collection instead of throwing.
        TestSupport.execute("network", "RENAME TABLE currencies TO currencies_away");
        try {
            assertTrue(new CurrencySnapshotGenerator().generate().isEmpty());
        } finally {
            TestSupport.execute("network", "RENAME TABLE currencies_away TO currencies");
        }
        assertTrue(log.contains("Error generating currency snapshots"));
    }

    @Test
    void serviceUsageSnapshotsMeasureThisProcess() throws Exception {
        // The expected row fixes the service name CloudNet and the allowance 64 that the module
        // reports; the comparison memory_usage > 0 reads back as 1 in MariaDB.
        assertEquals(List.of("CloudNet 64 1"),
                awaitRows("moogle", "SELECT service, max_memory, memory_usage > 0 FROM service_usage_snapshot LIMIT 1", 1));
    }
}
