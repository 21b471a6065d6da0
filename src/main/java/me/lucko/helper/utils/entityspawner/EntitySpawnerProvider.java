/*
 * Supplies the entity spawner; every call returns the same legacy instance.
 */
package me.lucko.helper.utils.entityspawner;

class EntitySpawnerProvider {
    
    static EntitySpawner get() {
        return EntitySpawnerLegacy.INSTANCE;
    }
}
