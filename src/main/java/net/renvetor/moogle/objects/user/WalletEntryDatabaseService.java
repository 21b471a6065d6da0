/*
 * Stores player wallet entries as rows of user_wallet_entry, one batched insert per call. The
 * inherited feed(Collection) takes a connection from the database keyed moogle and, since runAsync
 * stays true, runs this on that database's executor.
 */
package net.renvetor.moogle.objects.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

import net.renvetor.moogle.service.MoogleServiceDatabase;

public class WalletEntryDatabaseService extends MoogleServiceDatabase<WalletEntry> {

    @Override
    public Class<WalletEntry> getType() {
        return WalletEntry.class;
    }

    @Override
    protected void feed(Collection<WalletEntry> objects, Connection connection) throws SQLException {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO user_wallet_entry (player, time, currency, amount) VALUES (?, ?, ?, ?);")) {
            for (WalletEntry walletEntry : objects) {

                // The player UUID is written in its string form.
                insert.setString(1, walletEntry.getPlayer().toString());
                insert.setTimestamp(2, new Timestamp(walletEntry.getTime().getTime()));
                insert.setString(3, walletEntry.getCurrency());
                insert.setInt(4, walletEntry.getAmount());

                insert.addBatch();
            }
            // An SQLException from any row reaches the inherited feed, which logs it.
            insert.executeBatch();
        }
    }
}
