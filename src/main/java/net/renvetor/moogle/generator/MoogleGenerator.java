package net.renvetor.moogle.generator;

import java.util.Collection;

import net.renvetor.moogle.MoogleObject;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * This generator is responsible for generating objects that should be fed to services.
 * It's usually a task periodically.
 * Depending on your use case you could also use a consumer or Kafka, ...
 * </p>
 *
 */
public interface MoogleGenerator<MO extends MoogleObject> {
    /**
     * This method generates all the new objects that should be fed to {@link net.renvetor.moogle.Moogle} or services directly.
     *
     * @return collection of all newly generated {@link MoogleObject}s that should be fed. Should not contain {@code null}.
     * @throws MoogleGenerateEmptyException can be thrown if no more data is available
     */
    @NotNull
    Collection<MO> generate();
}
