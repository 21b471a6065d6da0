/*
 * Takes one measurement of the running JVM on each generate call: the process CPU load, the heap
 * in use and the fixed memory allowance from the constructor. These are wrapped with the service
 * name and the current time as a single snapshot.
 */
package net.renvetor.moogle.objects.service;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.renvetor.moogle.generator.MoogleGenerator;

import org.jetbrains.annotations.NotNull;

/**
 * Measures the process it runs in, once per call.
 */
public class ServiceUsageSnapshotGenerator implements MoogleGenerator<ServiceUsageSnapshot> {

    private final String service;
    /**
     * Copied unchanged into every snapshot; it is never measured.
     */
    private final int maxMemory;

    /**
     * @param maxMemory the memory in GB the service is given
     */
    public ServiceUsageSnapshotGenerator(String service, int maxMemory) {
        this.service = service;
        this.maxMemory = maxMemory;
    }

    @Override
    public @NotNull Collection<ServiceUsageSnapshot> generate() {
        var operatingSystem = ManagementFactory.getPlatformMXBean(OperatingSystemMXBean.class);
        var snapshot = new ServiceUsageSnapshot();
        snapshot.setTime(new Date());
        snapshot.setService(service);
        // getProcessCpuLoad returns a fraction from 0 to 1, so 0.25 becomes 25 percent; it is
        // negative when the JVM cannot supply the value.
        snapshot.setCpuUsage(operatingSystem.getProcessCpuLoad() * 100);
        // Bytes become whole MB by integer division: 157_286_400 bytes gives 150, and anything
        // under 1 MB gives 0.
        snapshot.setMemoryUsage(ManagementFactory.getMemoryMXBean().getHeapMemoryUsage().getUsed() / (1024 * 1024));
        snapshot.setMaxMemory(maxMemory);
        // A one-element immutable list, so each call yields exactly one snapshot.
        return List.of(snapshot);
    }
}
