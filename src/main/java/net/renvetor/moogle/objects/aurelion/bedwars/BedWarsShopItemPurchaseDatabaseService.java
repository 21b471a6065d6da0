/*
 * Stores BedWarsShopItemEntry records and their purchases in two tables. feed first batch-inserts
 * all entries and reads back the generated keys, matching them to entries by batch position. It
 * then batch-inserts every purchase, with its parent entry's key in entry_id, on the same
 * connection.
 */
package net.renvetor.moogle.objects.aurelion.bedwars;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.renvetor.moogle.service.MoogleServiceDatabase;

public class BedWarsShopItemPurchaseDatabaseService extends MoogleServiceDatabase<BedWarsShopItemEntry> {
    @Override
    public Class<BedWarsShopItemEntry> getType() {
        return BedWarsShopItemEntry.class;
    }

    @Override
    protected void feed(Collection<BedWarsShopItemEntry> objectsCollection, Connection connection) throws SQLException {
        // Copied into a list so each generated key can be matched to its entry by index.
        List<BedWarsShopItemEntry> objects = new ArrayList<>(objectsCollection);

        // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new entry ids.
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO bedwars_shop_item (category_name, shop_item_id, time, team_size) VALUES (?, ?, ?, ?);", Statement.RETURN_GENERATED_KEYS);
             PreparedStatement insertPurchases = connection.prepareStatement("INSERT INTO bedwars_shop_item_purchases (entry_id, second, amount, resource, resources_amount_used) VALUES (?, ?, ?, ?, ?);")) {

            // Insert object and generate keys
            Map<BedWarsShopItemEntry, Integer> idMap = new IdentityHashMap<>();
            for (BedWarsShopItemEntry shopItemEntry : objects) {
                insert.setString(1, shopItemEntry.getCategoryName());
                insert.setString(2, shopItemEntry.getItemId());
                insert.setTimestamp(3, new Timestamp(shopItemEntry.getTime().getTime()));
                insert.setString(4, shopItemEntry.getTeamSize());
                insert.addBatch();
            }
            insert.executeBatch();

            ResultSet generatedKeys = insert.getGeneratedKeys();
            int i = 0;
            while (generatedKeys.next()) {
                // Keys pair with entries in batch order: entries A, B, C with keys 10, 11, 12 give
                // A to 10, B to 11, C to 12. The identity map keeps entries with equal fields
                // apart, which @Data equality would merge.
                idMap.put(objects.get(i++), generatedKeys.getInt(1));
            }

            // Insert purchases
            for (BedWarsShopItemEntry object : objects) {
                Integer id = idMap.get(object);
                // An entry left without a key, as when fewer keys come back than rows, stops the
                // purchase insert with this exception.
                if (id == null) throw new IllegalStateException("No id generated for " + object);

                // A null purchase list throws NullPointerException here.
                for (BedWarsShopItemPurchase purchase : object.getPurchases()) {
                    insertPurchases.setInt(1, id);
                    insertPurchases.setInt(2, purchase.getSecond());
                    insertPurchases.setInt(3, purchase.getAmount());
                    insertPurchases.setString(4, purchase.getResource());
                    insertPurchases.setInt(5, purchase.getResourcesAmountUsed());
                    insertPurchases.addBatch();
                }
            }
            // Purchases of all entries go to the database together in this one batch.
            insertPurchases.executeBatch();
        }
    }
}
