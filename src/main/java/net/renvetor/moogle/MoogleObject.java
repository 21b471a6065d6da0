package net.renvetor.moogle;

/**
 * This interface is a marker interface for objects that are used by moogle.
 */
public interface MoogleObject {
}
