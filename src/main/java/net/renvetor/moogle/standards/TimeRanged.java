/*
 * Marks objects that cover a span between a start and end time.
 */
package net.renvetor.moogle.standards;

import java.util.Date;

public interface TimeRanged {
    Date getStartTime();

    Date getEndTime();
}
