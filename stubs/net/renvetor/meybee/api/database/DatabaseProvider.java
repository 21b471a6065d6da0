package net.renvetor.meybee.api.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host framework's database provider. A key names a MariaDB database: the system
 * property {@code meybee.database.<key>} sets its JDBC URL, by default the database named after
 * the key on this machine's MariaDB, as root with an empty password.
 */
public class DatabaseProvider {

    private final Map<String, Database> databases = new ConcurrentHashMap<>();

    public Database getDatabase(String key) {
        return databases.computeIfAbsent(key, name -> new Database(
                System.getProperty("meybee.database." + name, "jdbc:mariadb://localhost:3306/" + name + "?user=root")));
    }
}
