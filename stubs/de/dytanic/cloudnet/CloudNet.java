package de.dytanic.cloudnet;

import de.dytanic.cloudnet.ext.bridge.BridgeServiceProperty;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plain stand-in for the CloudNet v3 node, which commands the network's servers: it holds
 * permanent tasks, each with services that report an online count, and nothing else.
 */
public final class CloudNet {

    private static final CloudNet INSTANCE = new CloudNet();

    private final Map<String, List<Integer>> onlineCounts = new ConcurrentHashMap<>();

    public static CloudNet getInstance() {
        return INSTANCE;
    }

    /**
     * Sets a permanent task with one running service per given online count.
     */
    public void putTask(String name, List<Integer> serviceOnlineCounts) {
        onlineCounts.put(name, List.copyOf(serviceOnlineCounts));
    }

    public ServiceTaskProvider getServiceTaskProvider() {
        return new ServiceTaskProvider();
    }

    public CloudServiceProvider getCloudServiceProvider() {
        return new CloudServiceProvider();
    }

    public class ServiceTaskProvider {
        public Collection<ServiceTask> getPermanentServiceTasks() {
            return onlineCounts.keySet().stream().map(ServiceTask::new).toList();
        }
    }

    public class CloudServiceProvider {
        public Collection<ServiceInfoSnapshot> getCloudServices(String taskName) {
            return onlineCounts.getOrDefault(taskName, List.of()).stream()
                    .map(count -> new ServiceInfoSnapshot(Map.of(BridgeServiceProperty.ONLINE_COUNT, count))).toList();
        }
    }

    public static class ServiceTask {
        private final String name;

        ServiceTask(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class ServiceInfoSnapshot {
        private final Map<ServiceProperty<?>, Object> properties;

        ServiceInfoSnapshot(Map<ServiceProperty<?>, Object> properties) {
            this.properties = properties;
        }

        @SuppressWarnings("unchecked")
        public <T> Optional<T> getProperty(ServiceProperty<T> property) {
            return Optional.ofNullable((T) properties.get(property));
        }
    }

    /**
     * A property that a service reports, of value type T.
     */
    public static class ServiceProperty<T> {
    }
}
