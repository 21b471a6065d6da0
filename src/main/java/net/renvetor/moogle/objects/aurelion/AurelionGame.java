package net.renvetor.moogle.objects.aurelion;

import java.util.Date;

import lombok.Data;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.standards.TimeRanged;

/**
 * One played game, from its start to its end.
 */
@Data
public class AurelionGame implements MoogleObject, TimeRanged {
    private String name;
    private Date startTime;
    private Date endTime;
    private int actors;
    private String variant;
    private String map;
    private long duration;
}
