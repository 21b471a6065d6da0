/*
 * Reads the summed value of each currency type from the network database and turns each row into a
 * snapshot stamped with the current time. One query runs per generate call, and the connection and
 * statement are closed afterwards. On a database error the failure is only logged, so the caller
 * gets whatever rows were read before it, possibly none.
 */
package net.renvetor.moogle.cloudnet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.meybee.api.database.Database;
import net.renvetor.meybee.api.database.DatabaseProvider;
import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.generator.MoogleGenerator;
import net.renvetor.moogle.objects.user.CurrencySnapshot;

import org.jetbrains.annotations.NotNull;

public class CurrencySnapshotGenerator implements MoogleGenerator<CurrencySnapshot> {

    private final Database database;

    public CurrencySnapshotGenerator() {
        // The database handle is resolved once, when the generator is built.
        this.database = Meybee.getInstance().getProvider(DatabaseProvider.class).getDatabase("network");
    }

    @Override
    public @NotNull Collection<CurrencySnapshot> generate() {
        Collection<CurrencySnapshot> snapshots = new ArrayList<>();

        try (Connection connection = database.getConnection();
             PreparedStatement select = connection.prepareStatement("SELECT type, SUM(value) AS total_amount FROM currencies GROUP BY type;")) {
            
            ResultSet resultSet = select.executeQuery();

            while (resultSet.next()) {
                CurrencySnapshot snapshot = new CurrencySnapshot();
                snapshot.setTime(new Date());
                snapshot.setCurrency(resultSet.getString("type"));
                // The sum is read as an int column under its alias.
                snapshot.setAmount(resultSet.getInt("total_amount"));
                snapshots.add(snapshot);
            }

        } catch (SQLException e) {
            // The exception is not rethrown; an empty result makes the collector skip feeding for
            // this run.
            Moogle.LOGGER.error("Error generating currency snapshots", e);
        }

        return snapshots;
    }
}
