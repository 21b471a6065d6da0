/*
 * Base for producing and delivering batches. collect asks the generator for objects and, when
 * there are any, onCollect passes them to the moogle provider. Subclasses decide when collect runs
 * through start and stop.
 */
package net.renvetor.moogle.collector;

import java.util.Collection;

import net.renvetor.meybee.api.Meybee;
import net.renvetor.moogle.Moogle;
import net.renvetor.moogle.MoogleObject;
import net.renvetor.moogle.generator.MoogleGenerator;

public abstract class MoogleCollector<MO extends MoogleObject> {

    private final MoogleGenerator<MO> generator;

    public MoogleCollector(MoogleGenerator<MO> generator) {
        this.generator = generator;
    }

    public abstract void start();
    
    public abstract boolean isRunning();
    
    public abstract void stop();

    public void collect() {
        var generatedObjects = getGenerator().generate();
        // Empty batches are never fed, so feed never sees them from here.
        if (generatedObjects.isEmpty()) {
            return;
        }

        onCollect(generatedObjects);
    }

    protected void onCollect(Collection<MO> objects) {
        // The provider is looked up on every collect, so it must be registered before the first
        // run.
        var moogle = Meybee.getInstance().getProvider(Moogle.class);
        moogle.feed(objects);
    }

    public MoogleGenerator<MO> getGenerator() {
        return generator;
    }

}
