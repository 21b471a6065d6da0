/*
 * Marks objects that belong to one player, identified by UUID.
 */
package net.renvetor.moogle.standards;

import java.util.UUID;

public interface PlayerBound {
    UUID getPlayer();
}
