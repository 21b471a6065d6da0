/*
 * Marks objects that carry a single point in time.
 */
package net.renvetor.moogle.standards;

import java.util.Date;

public interface Timed {
    Date getTime();
}
