package net.renvetor.moogle.service;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.meybee.api.database.Database;
import net.renvetor.meybee.api.database.DatabaseProvider;
import net.renvetor.meybee.api.future.ReportingRunnable;
import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.MoogleObject;

/**
 * This class provides a default implementation for uploading objects to the database. The method {@link #feed(Collection, Connection)}
 * supplies both the objects and the database connection for executing queries
 * <p/>
 * If {@link #runAsync()} returns true, then {@link #feed(Collection)} is executed asynchronously by using the executor of the database.
 * <p/>
 * If no database name is specified then the name will default to <code>moogle</code>.
 *
 * @param <MO> the specific type of {@link MoogleObject} which is being handled by this {@link MoogleService}.
 */
public abstract class MoogleServiceDatabase<MO extends MoogleObject> implements MoogleService<MO> {

    private final Database database;

    public MoogleServiceDatabase(Database database) {
        this.database = database;
    }

    public MoogleServiceDatabase(String databaseKey) {
        // The database is looked up once, when the service is built, not on each feed.
        this(Meybee.getInstance().getProvider(DatabaseProvider.class).getDatabase(databaseKey));
    }

    public MoogleServiceDatabase() {
        this("moogle");
    }

    @Override
    public void feed(Collection<MO> objects) {
        // The connection is opened and closed inside the runnable, on whichever thread runs it.
        // SQLException is only logged, so callers never see a failed write.
        Runnable feeder = () -> {
            try (Connection connection = this.database.getConnection()) {
                this.feed(objects, connection);
            } catch (SQLException exception) {
                Moogle.LOGGER.error("Error feeding moogle service " + this.getType().getName(), exception);
            }
        };
        if (this.runAsync()) {
            // The collection is not copied, so callers must not change it after feeding while the
            // write is still pending.
            this.database.getExecutor().execute(new ReportingRunnable("Moogle Service " + this.getType().getName(), feeder));
        } else {
            feeder.run();
        }
    }

    /**
     * The connection is closed as soon as this returns and must not be kept.
     */
    protected abstract void feed(Collection<MO> objects, Connection connection) throws SQLException;

    /**
     * Override to return false to write on the caller's thread.
     */
    protected boolean runAsync() {
        return true;
    }
}
