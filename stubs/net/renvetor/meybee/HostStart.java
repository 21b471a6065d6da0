package net.renvetor.meybee;

import de.dytanic.cloudnet.CloudNet;

import java.util.Arrays;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.meybee.api.database.DatabaseProvider;
import net.renvetor.moogle.cloudnet.ModuleLoader;

/**
 * Stand-in for the host's part in loading the module: registers the databases, fills the stand-in
 * CloudNet with the tasks given as arguments, such as {@code Lobby=3,5 Proxy=0} (task Lobby with two
 * services of 3 and 5 players online), and loads the module. The shared scheduler keeps the
 * process running until it is stopped.
 */
public final class HostStart {

    public static void main(String[] args) {
        Meybee.getInstance().registerProvider(DatabaseProvider.class, new DatabaseProvider());
        for (String task : args) {
            String[] nameAndCounts = task.split("=", 2);
            CloudNet.getInstance().putTask(nameAndCounts[0],
                    Arrays.stream(nameAndCounts[1].split(",")).map(Integer::valueOf).toList());
        }
        ModuleLoader.init();
    }
}
