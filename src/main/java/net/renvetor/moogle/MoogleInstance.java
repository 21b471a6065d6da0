/*
 * Keeps the registered services and routes each fed batch to every service whose type accepts the
 * batch's class. Both feed overloads derive a class from the objects themselves and go through the
 * private feed, which looks the services up through getServices(type). Subclasses set up their
 * periodic work in registerTasks, which runs from this constructor. Registering a collector only
 * starts it; the collector itself calls feed later.
 */
package net.renvetor.moogle;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.renvetor.moogle.collector.MoogleCollector;
import net.renvetor.moogle.service.MoogleService;

public abstract class MoogleInstance implements Moogle {

    /**
     * Copy-on-write, so scheduled tasks can iterate the services while another thread registers
     * one, without a ConcurrentModificationException.
     */
    private final List<MoogleService<? extends MoogleObject>> services = new CopyOnWriteArrayList<>();

    public MoogleInstance() {
        // Runs before any subclass field initialisers, so registerTasks must not rely on subclass
        // fields.
        registerTasks();
    }

    public abstract void registerTasks();

    @Override
    public void registerService(MoogleService<? extends MoogleObject> service) {
        services.add(service);
        LOGGER.debug("Registered service " + service.getType().getName());
    }

    @Override
    public <MO extends MoogleObject> void feed(MO object) {
        //noinspection unchecked
        feed(List.of(object), (Class<MO>) object.getClass());
    }

    @Override
    public <MO extends MoogleObject> void feed(Collection<MO> objects) {
        if (objects.isEmpty()) {
            LOGGER.debug("Tried to feed empty collection of objects");
            return;
        }

        // only the class of the first object is used to look up the services
        var object = objects.iterator().next();
        feed(objects, (Class<MO>) object.getClass());
    }

    private <MO extends MoogleObject> void feed(Collection<MO> objects, Class<MO> clazz) {
        // An empty result is only logged, so objects of a type with no service are dropped.
        var services = getServices(clazz);

        if (services.isEmpty()) {
            LOGGER.debug("Tried to feed object " + clazz.getName() + " but no service was found");
            return;
        }

        LOGGER.debug("Feeding object " + clazz.getName() + " to " + services.size() + " services");
        for (var service : services) {
            service.feed(objects);
            LOGGER.debug("Fed object " + clazz.getName() + " to service " + service.getClass().getName());
        }
    }

    @Override
    public <MO extends MoogleObject> Collection<MoogleService<MO>> getServices(Class<MO> type) {
        // Matches when the service type is the object's class or a supertype of it; a service
        // typed MoogleObject would receive every batch.
        return services.stream().filter(service -> service.getType().isAssignableFrom(type))
            //noinspection unchecked
            .map(service -> (MoogleService<MO>) service).toList();
    }

    @Override
    public Collection<MoogleService<?>> getServices() {
        // Returns the live backing list rather than a copy.
        return services;
    }

    @Override
    public <MO extends MoogleObject> void registerCollector(MoogleCollector<MO> collector) {
        collector.start();
        LOGGER.info("Registered moogle collector: " + collector.getClass().getName());
    }

}
