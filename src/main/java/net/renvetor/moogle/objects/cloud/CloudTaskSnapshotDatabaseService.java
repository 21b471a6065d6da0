/*
 * Stores CloudTaskSnapshot records as rows of cloud_task_snapshots, one batched insert per feed
 * call, binding task name, time and player count in column order.
 */
package net.renvetor.moogle.objects.cloud;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

import net.renvetor.moogle.service.MoogleServiceDatabase;

public class CloudTaskSnapshotDatabaseService extends MoogleServiceDatabase<CloudTaskSnapshot> {
    @Override
    public Class<CloudTaskSnapshot> getType() {
        return CloudTaskSnapshot.class;
    }

    @Override
    protected void feed(Collection<CloudTaskSnapshot> objects, Connection connection) throws SQLException {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO cloud_task_snapshots (task_name, time, player_count) VALUES (?, ?, ?);")) {
            for (CloudTaskSnapshot cloudTaskSnapshot : objects) {
                insert.setString(1, cloudTaskSnapshot.getTaskName());
                // The Date field becomes a Timestamp through its Instant, keeping millisecond
                // precision; a null time throws here.
                insert.setTimestamp(2, Timestamp.from(cloudTaskSnapshot.getTime().toInstant()));
                insert.setInt(3, cloudTaskSnapshot.getPlayerCount());

                insert.addBatch();
            }
            // Every snapshot is sent in this one batch after the loop queues it.
            insert.executeBatch();
        }
    }
}
