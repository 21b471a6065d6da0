/*
 * Stores currency snapshots as rows of the currency_snapshot table, one batched insert per call.
 * The inherited feed(Collection) opens a connection from the database keyed moogle and, since
 * runAsync stays true, runs this on that database's executor.
 */
package net.renvetor.moogle.objects.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

import net.renvetor.moogle.service.MoogleServiceDatabase;

public class CurrencySnapshotDatabaseService extends MoogleServiceDatabase<CurrencySnapshot> {

    @Override
    public Class<CurrencySnapshot> getType() {
        return CurrencySnapshot.class;
    }

    @Override
    protected void feed(Collection<CurrencySnapshot> objects, Connection connection) throws SQLException {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO currency_snapshot (time, currency, amount) VALUES (?, ?, ?);")) {
            for (CurrencySnapshot currencySnapshot : objects) {

                // The Date becomes a SQL Timestamp through its epoch milliseconds.
                insert.setTimestamp(1, new Timestamp(currencySnapshot.getTime().getTime()));
                insert.setString(2, currencySnapshot.getCurrency());
                insert.setInt(3, currencySnapshot.getAmount());

                insert.addBatch();
            }
            // An SQLException from any row reaches the inherited feed, which logs it.
            insert.executeBatch();
        }
    }
}
