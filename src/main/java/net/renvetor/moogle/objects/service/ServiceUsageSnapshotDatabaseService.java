/*
 * Writes batches of service usage snapshots into the service_usage_snapshot table, sending each
 * batch it is fed as one JDBC batch. getType ties this service to ServiceUsageSnapshot objects,
 * and feed turns every snapshot into one row on the connection it is handed.
 */
package net.renvetor.moogle.objects.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;

import net.renvetor.moogle.service.MoogleServiceDatabase;

public class ServiceUsageSnapshotDatabaseService extends MoogleServiceDatabase<ServiceUsageSnapshot> {
    @Override
    public Class<ServiceUsageSnapshot> getType() {
        return ServiceUsageSnapshot.class;
    }

    @Override
    protected void feed(Collection<ServiceUsageSnapshot> objects, Connection connection) throws SQLException {
        // The statement is prepared once and reused for every row; try-with-resources closes only
        // the statement and leaves the connection open for whoever passed it in.
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO service_usage_snapshot (time, service, cpu_usage, memory_usage, max_memory) VALUES (?, ?, ?, ?, ?);")) {
            for (ServiceUsageSnapshot snapshot : objects) {
                // A snapshot with a null time throws here, and because rows are only sent at
                // executeBatch, a failure partway through the loop sends none of the batch.
                insert.setTimestamp(1, new Timestamp(snapshot.getTime().getTime()));
                insert.setString(2, snapshot.getService());
                insert.setDouble(3, snapshot.getCpuUsage());
                insert.setLong(4, snapshot.getMemoryUsage());
                insert.setInt(5, snapshot.getMaxMemory());

                insert.addBatch();
            }
            // All queued rows go to the database in this one call, in the order the collection
            // gave them.
            insert.executeBatch();
        }
    }
}
