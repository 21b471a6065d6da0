package net.renvetor.moogle.example;

import java.util.Collection;

import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.service.MoogleService;

/**
 * <p>
 * This is a very simple {@link MoogleService} thats logs to console.
 * </p>
 *
 */
@SuppressWarnings("unused")
public class ExampleMoogleService implements MoogleService<ExampleMoogleObject> {
    @Override
    public Class<ExampleMoogleObject> getType() {
        return ExampleMoogleObject.class;
    }

    @Override
    public void feed(Collection<ExampleMoogleObject> objects) {
        // The whole batch is logged as one line through the collection's toString, so large
        // batches give long lines.
        Moogle.LOGGER.info("ExampleMoogleService: " + objects.toString() + " was fed!");
    }
}
