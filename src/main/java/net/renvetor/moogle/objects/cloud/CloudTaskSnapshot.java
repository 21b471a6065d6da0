package net.renvetor.moogle.objects.cloud;

import java.util.Date;

import lombok.Data;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.standards.PlayerCounter;
import net.renvetor.moogle.standards.Timed;

/**
 * <p>
 *     A snapshot class that has player counts
 * </p>
 *
 */
@Data
public class CloudTaskSnapshot implements MoogleObject, Timed, PlayerCounter {

    /**
     * Converted to a SQL timestamp on insert, so it must not be null.
     */
    private Date time;
    private String taskName;
    private int playerCount;
}
