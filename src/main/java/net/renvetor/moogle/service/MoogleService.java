package net.renvetor.moogle.service;

import java.util.Collection;

import net.renvetor.moogle.MoogleObject;

/**
 * This interface specifies a service which can handle a certain {@link MoogleObject} and which can be feeded with that specific MoogleObject.
 *
 * @param <MO> the specific type of {@link MoogleObject} which is being handled by this {@link MoogleService}.
 */
public interface MoogleService<MO extends MoogleObject> {

    /**
     * Returns the specific Class of {@link MoogleObject} which is handled by this {@link MoogleService}.
     *
     * @return the specific type of {@link MoogleObject}.
     */
    Class<MO> getType();

    /**
     * Feeds this {@link MoogleService} with one or multiple {@link MoogleObject}, which are then handled.
     *
     * @param objects the objects which are to be handled.
     */
    void feed(Collection<MO> objects);
}
