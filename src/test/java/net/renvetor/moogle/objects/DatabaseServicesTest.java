/*
 * Feeds objects through the Moogle that Meybee provides into three database services and reads the
 * resulting rows back from the moogle test database. @BeforeAll creates the schema once, replaces
 * Meybee's Moogle with a fresh instance and registers the services before any test runs. Tests
 * wait through awaitRows because the writes may happen on another thread. They also cover shop
 * purchases stored under their own entry's generated id, entries alike in every field kept apart,
 * and a failing synchronous service whose SQL error is logged instead of thrown.
 */
package net.renvetor.moogle.objects;

import static net.renvetor.moogle.TestSupport.awaitRows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.MoogleInstanceMeybee;
import net.renvetor.moogle.TestSupport;
import net.renvetor.moogle.objects.aurelion.AurelionGame;
import net.renvetor.moogle.objects.aurelion.AurelionGameDatabaseService;
import net.renvetor.moogle.objects.aurelion.bedwars.BedWarsShopItemEntry;
import net.renvetor.moogle.objects.aurelion.bedwars.BedWarsShopItemPurchase;
import net.renvetor.moogle.objects.aurelion.bedwars.BedWarsShopItemPurchaseDatabaseService;
import net.renvetor.moogle.objects.user.WalletEntry;
import net.renvetor.moogle.objects.user.WalletEntryDatabaseService;
import net.renvetor.moogle.service.MoogleServiceDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The database services that other modules register on the Moogle instance that Meybee provides.
 */
class DatabaseServicesTest {

    private static Moogle moogle;

    @BeforeAll
    static void registerServices() throws Exception {
        TestSupport.setUpDatabases();
        // A later registration replaces any Moogle registered earlier in the same JVM, so these
        // services are not mixed with another test class's instance.
        Meybee.getInstance().registerProvider(Moogle.class, new MoogleInstanceMeybee());
        moogle = Meybee.getInstance().getProvider(Moogle.class);
        moogle.registerService(new WalletEntryDatabaseService());
        moogle.registerService(new AurelionGameDatabaseService());
        moogle.registerService(new BedWarsShopItemPurchaseDatabaseService());
    }

    @Test
    void walletEntriesLandInUserWalletEntry() throws Exception {
        var entry = new WalletEntry();
        entry.setPlayer(UUID.randomUUID());
        entry.setTime(new Date());
        entry.setCurrency("coins");
        // A negative amount must be stored as it is.
        entry.setAmount(-5);

        moogle.feed(entry);

        // The player column must read back as the UUID's string form.
        assertEquals(List.of(entry.getPlayer() + " coins -5"),
                awaitRows("moogle", "SELECT player, currency, amount FROM user_wallet_entry", 1));
    }

    @Test
    void aurelionGamesLandInAurelionGame() throws Exception {
        var game = new AurelionGame();
        game.setName("BedWars-1");
        // The two times lie 600_000 ms apart, so TIMESTAMPDIFF gives 600 seconds, the same as the
        // duration set below.
        game.setStartTime(new Date(1_700_000_000_000L));
        game.setEndTime(new Date(1_700_000_600_000L));
        game.setActors(8);
        game.setVariant("4x2");
        game.setMap("Castle");
        game.setDuration(600);

        moogle.feed(game);

        assertEquals(List.of("BedWars-1 8 4x2 Castle 600 600"), awaitRows("moogle",
                "SELECT name, actors, variant, map, duration, TIMESTAMPDIFF(SECOND, start_time, end_time) FROM aurelion_game", 1));
    }

    @Test
    void shopPurchasesLandUnderTheirOwnEntrysGeneratedId() throws Exception {
        // sword carries two purchases and bow none, yet each entry must get its own
        // bedwars_shop_item row.
        var bought = entry("sword", purchase(30, "iron"), purchase(90, "gold"));
        var browsed = entry("bow");

        moogle.feed(List.of(bought, browsed));

        // The join through entry_id shows each purchase stored under the generated id of its own
        // entry; ordering by second puts 30 before 90.
        assertEquals(List.of("sword 30 iron", "sword 90 gold"), awaitRows("moogle",
                "SELECT e.shop_item_id, p.second, p.resource FROM bedwars_shop_item_purchases p"
                        + " JOIN bedwars_shop_item e ON e.id = p.entry_id ORDER BY p.second", 2));
        // Read without waiting, because the purchase rows found above show that the write has
        // already happened.
        assertEquals(List.of("bow", "sword"),
                TestSupport.rows("moogle", "SELECT shop_item_id FROM bedwars_shop_item ORDER BY shop_item_id"));
    }

    @Test
    void equalShopEntriesEachKeepTheirOwnPurchase() throws Exception {
        var time = new Date();
        // With item, time and purchase alike, the two entries can only be told apart by identity,
        // and each must still keep exactly one purchase.
        var first = entry("shears", purchase(5, "iron"));
        var second = entry("shears", purchase(5, "iron"));
        first.setTime(time);
        second.setTime(time);

        moogle.feed(List.of(first, second));

        // The LEFT JOIN counts an entry with no purchase as 0, so both purchases landing under one
        // entry would read 2 and 0.
        assertEquals(List.of("1", "1"), awaitRows("moogle", "SELECT COUNT(p.entry_id) FROM bedwars_shop_item e"
                + " LEFT JOIN bedwars_shop_item_purchases p ON p.entry_id = e.id WHERE e.shop_item_id = 'shears' GROUP BY e.id", 2));
    }

    @Test
    void sqlErrorIsLoggedAndDoesNotReachTheCaller() {
        var log = TestSupport.logLines();
        // An anonymous database service whose write targets missing_table, so every feed raises an
        // SQLException.
        var broken = new MoogleServiceDatabase<ExampleObject>() {
            @Override
            public Class<ExampleObject> getType() {
                return ExampleObject.class;
            }

            @Override
            protected void feed(Collection<ExampleObject> objects, Connection connection) throws SQLException {
                connection.createStatement().execute("INSERT INTO missing_table VALUES (1)");
            }

            // Runs the write on the calling thread, so the log line exists as soon as feed returns
            // and no waiting is needed.
            @Override
            protected boolean runAsync() {
                return false;
            }
        };
        moogle.registerService(broken);

        // This call must return normally even though the service's write throws.
        moogle.feed(new ExampleObject());

        assertTrue(log.contains("Error feeding moogle service " + ExampleObject.class.getName()));
    }

    /**
     * Builds a weapons entry for team size 4x2 with the given purchases, held in a mutable list.
     */
    private static BedWarsShopItemEntry entry(String itemId, BedWarsShopItemPurchase... purchases) {
        var entry = new BedWarsShopItemEntry();
        entry.setCategoryName("weapons");
        entry.setItemId(itemId);
        entry.setTime(new Date());
        entry.setTeamSize("4x2");
        entry.setPurchases(new ArrayList<>(List.of(purchases)));
        return entry;
    }

    /**
     * Each purchase is for one item and uses 4 of the given resource at the given second.
     */
    private static BedWarsShopItemPurchase purchase(int second, String resource) {
        var purchase = new BedWarsShopItemPurchase();
        purchase.setSecond(second);
        purchase.setAmount(1);
        purchase.setResource(resource);
        purchase.setResourcesAmountUsed(4);
        return purchase;
    }
}
