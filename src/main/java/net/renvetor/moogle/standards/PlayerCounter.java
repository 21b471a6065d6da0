/*
 * Marks objects that report how many players they count.
 */
package net.renvetor.moogle.standards;

public interface PlayerCounter {
    int getPlayerCount();
}
