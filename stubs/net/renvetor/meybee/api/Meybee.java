package net.renvetor.meybee.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host framework's entry point: a registry of providers, one per type, shared by
 * every module in the process.
 */
public final class Meybee {

    private static final Meybee INSTANCE = new Meybee();

    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    public static Meybee getInstance() {
        return INSTANCE;
    }

    /**
     * A later registration of the same type replaces the earlier one.
     */
    public <T> void registerProvider(Class<T> type, T provider) {
        providers.put(type, provider);
    }

    /**
     * Returns null when no provider of that type is registered.
     */
    public <T> T getProvider(Class<T> type) {
        return type.cast(providers.get(type));
    }
}
