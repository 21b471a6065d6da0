package net.renvetor.moogle.objects.service;

import java.util.Date;

import lombok.Data;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.standards.Timed;

/**
 * The resources a service uses at one time: CPU load in percent, heap in use in MB, and the
 * memory the service is given in GB.
 */
@Data
public class ServiceUsageSnapshot implements MoogleObject, Timed {
    private Date time;
    private String service;
    private double cpuUsage;
    private long memoryUsage;
    private int maxMemory;
}
