/*
 * Stores AurelionGame records as rows of the aurelion_game table. getType names the handled class,
 * and feed binds each game to one prepared insert and sends all rows as a single JDBC batch.
 */
package net.renvetor.moogle.objects.aurelion;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

import net.renvetor.moogle.service.MoogleServiceDatabase;

public class AurelionGameDatabaseService extends MoogleServiceDatabase<AurelionGame> {
    @Override
    public Class<AurelionGame> getType() {
        return AurelionGame.class;
    }

    @Override
    protected void feed(Collection<AurelionGame> objects, Connection connection) throws SQLException {
        // Placeholders 1 to 7 follow the column list, so the setters below must keep this order.
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO aurelion_game (name, start_time, end_time, actors, variant, map, duration) VALUES (?, ?, ?, ?, ?, ?, ?);")) {
            for (AurelionGame game : objects) {
                insert.setString(1, game.getName());
                insert.setTimestamp(2, Timestamp.from(game.getStartTime().toInstant()));
                insert.setTimestamp(3, Timestamp.from(game.getEndTime().toInstant()));
                insert.setInt(4, game.getActors());
                insert.setString(5, game.getVariant());
                insert.setString(6, game.getMap());
                insert.setLong(7, game.getDuration());

                insert.addBatch();
            }
            // Rows reach the database only here, after every game is queued; try-with-resources
            // closes the statement even if this throws.
            insert.executeBatch();
        }
    }
}
