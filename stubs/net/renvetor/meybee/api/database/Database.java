package net.renvetor.meybee.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for one of the host framework's databases: plain JDBC connections to one URL, and an
 * executor of its own for asynchronous writes.
 */
public class Database {

    private final String url;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        var thread = new Thread(task, "Database executor");
        thread.setDaemon(true);
        return thread;
    });

    public Database(String url) {
        this.url = url;
    }

    /**
     * A new connection each call; the caller closes it.
     */
    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url);
    }

    public Executor getExecutor() {
        return executor;
    }
}
