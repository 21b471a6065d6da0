/*
 * Defines the hub that routes monitoring objects to services. Services are registered per object
 * type, and objects fed in are handed to every service whose type matches. Collectors are
 * registered here so they can produce objects to feed. The shared logger is used across the
 * package.
 */
package net.renvetor.moogle;

import java.util.Collection;

import net.renvetor.moogle.collector.MoogleCollector;
import net.renvetor.moogle.service.MoogleService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public interface Moogle {

    Logger LOGGER = LogManager.getLogger("moogle");


    void registerService(MoogleService<? extends MoogleObject> service);

    <MO extends MoogleObject> void feed(MO object);

    <MO extends MoogleObject> void feed(Collection<MO> objects);

    <MO extends MoogleObject> Collection<MoogleService<MO>> getServices(Class<MO> type);

    Collection<MoogleService<?>> getServices();

    <MO extends MoogleObject> void registerCollector(MoogleCollector<MO> collector);

}
