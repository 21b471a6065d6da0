/*
 * Builds one player-count snapshot per permanent cloud task. It sums the online count over all
 * services of each task, then turns each total into a snapshot stamped with the current time.
 */
package net.renvetor.moogle.cloudnet;

import de.dytanic.cloudnet.CloudNet;
import de.dytanic.cloudnet.ext.bridge.BridgeServiceProperty;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import net.renvetor.moogle.generator.MoogleGenerator;
import net.renvetor.moogle.objects.cloud.CloudTaskSnapshot;

import org.jetbrains.annotations.NotNull;

public class CloudTaskSnapshotGenerator implements MoogleGenerator<CloudTaskSnapshot> {

    @Override
    @NotNull
    public Collection<CloudTaskSnapshot> generate() {
        var playerCountMap = new HashMap<String, Integer>();
        for (var task : CloudNet.getInstance().getServiceTaskProvider().getPermanentServiceTasks()) {
            var cloudServices = CloudNet.getInstance().getCloudServiceProvider().getCloudServices(task.getName());

            // Services with no online-count property count as 0; a task whose three services
            // report 5, absent and 7 gets 12.
            playerCountMap.put(task.getName(), cloudServices.stream()
                    .mapToInt(infoSnapshot -> infoSnapshot.getProperty(BridgeServiceProperty.ONLINE_COUNT).orElse(0)).sum());
        }
        return playerCountMap.entrySet().stream()
                .filter(entry -> entry.getValue() > 0 || entry.getKey().equalsIgnoreCase("Proxy"))
                .map(entry -> {
                    var snapshot = new CloudTaskSnapshot();
                    snapshot.setTaskName(entry.getKey());
                    // Each snapshot gets its own Date, so times within one run can differ
                    // slightly.
                    snapshot.setTime(new Date());
                    snapshot.setPlayerCount(entry.getValue());
                    return snapshot;
                }).toList();
    }
    
}
