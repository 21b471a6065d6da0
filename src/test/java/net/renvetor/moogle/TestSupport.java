package net.renvetor.moogle;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.meybee.api.database.Database;
import net.renvetor.meybee.api.database.DatabaseProvider;
import net.renvetor.moogle.service.MoogleService;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/**
 * Test databases on this machine's MariaDB, made anew from the shipped schemas, and ways to wait
 * for what the module writes and logs.
 */
public final class TestSupport {

    private static final String SERVER = "jdbc:mariadb://localhost:3306/";
    private static boolean databasesReady;

    /**
     * Points the keys "moogle" and "network" at the databases moogle_test and network_test, made
     * anew from the shipped schemas, and registers the stand-in DatabaseProvider with Meybee.
     */
    public static synchronized void setUpDatabases() throws Exception {
        if (databasesReady) return;
        createDatabase("moogle", Path.of("src/main/resources/moogle.sql"));
        createDatabase("network", Path.of("stubs/network.sql"));
        Meybee.getInstance().registerProvider(DatabaseProvider.class, new DatabaseProvider());
        databasesReady = true;
    }

    private static void createDatabase(String key, Path schema) throws Exception {
        String name = key + "_test";
        try (var connection = DriverManager.getConnection(SERVER + "?user=root&allowMultiQueries=true");
             var statement = connection.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS " + name + "; CREATE DATABASE " + name + "; USE " + name + ";\n"
                    + Files.readString(schema));
        }
        System.setProperty("meybee.database." + key, SERVER + name + "?user=root");
    }

    public static void execute(String key, String sql) throws SQLException {
        try (var connection = database(key).getConnection()) {
            connection.createStatement().execute(sql);
        }
    }

    /**
     * Each row of the query as its columns joined by spaces.
     */
    public static List<String> rows(String key, String sql) throws SQLException {
        var rows = new ArrayList<String>();
        try (var connection = database(key).getConnection();
             var result = connection.createStatement().executeQuery(sql)) {
            while (result.next()) {
                var columns = new ArrayList<String>();
                for (int column = 1; column <= result.getMetaData().getColumnCount(); column++) {
                    columns.add(result.getString(column));
                }
                rows.add(String.join(" ", columns));
            }
        }
        return rows;
    }

    /**
     * Waits until the query gives at least that many rows, then returns them.
     */
    public static List<String> awaitRows(String key, String sql, int count) throws SQLException {
        await(() -> {
            try {
                return rows(key, sql).size() >= count;
            } catch (SQLException exception) {
                throw new IllegalStateException(exception);
            }
        });
        return rows(key, sql);
    }

    private static Database database(String key) {
        return Meybee.getInstance().getProvider(DatabaseProvider.class).getDatabase(key);
    }

    /**
     * Waits up to 20 seconds for the condition, and fails when it never holds.
     */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Condition not met within 20 seconds");
            try {
                Thread.sleep(50);
            } catch (InterruptedException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    /**
     * The messages that the moogle logger logs at INFO or above from now on.
     */
    public static List<String> logLines() {
        var lines = new CopyOnWriteArrayList<String>();
        var appender = new AbstractAppender("test-" + System.nanoTime(), null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                lines.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        var logger = (org.apache.logging.log4j.core.Logger) Moogle.LOGGER;
        logger.addAppender(appender);
        logger.setLevel(Level.INFO);
        return lines;
    }

    /**
     * A service that keeps each batch it is fed.
     */
    public static class Recorder<MO extends MoogleObject> implements MoogleService<MO> {
        public final List<Collection<MO>> batches = new CopyOnWriteArrayList<>();
        private final Class<MO> type;

        public Recorder(Class<MO> type) {
            this.type = type;
        }

        @Override
        public Class<MO> getType() {
            return type;
        }

        @Override
        public void feed(Collection<MO> objects) {
            batches.add(objects);
        }
    }
}
