// Stand-in for Minecraft's EntityDataManager: an entity's synced values. Server and client share
// one process here, so a set value is seen by both at once.
package net.minecraft.network.datasync;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public EntityDataManager(Entity entity) { this.entity = entity; }

    /** createKey: ids count on from the superclasses' keys. */
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> cls, DataSerializer<T> serializer) {
        int id;
        if (NEXT_ID.containsKey(cls)) {
            id = NEXT_ID.get(cls);
        } else {
            id = 0;
            for (Class<?> c = cls.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (NEXT_ID.containsKey(c)) { id = NEXT_ID.get(c); break; }
            }
        }
        NEXT_ID.put(cls, id + 1);
        return serializer.func_187161_a(id);
    }

    /** register */
    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Duplicate id " + key.func_187155_a() + " for " + entity.getClass());
        values.put(key.func_187155_a(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!values.containsKey(key.func_187155_a())) throw new IllegalArgumentException("Unknown key " + key.func_187155_a() + " for " + entity.getClass());
        return (T) values.get(key.func_187155_a());
    }

    /** set */
    public <T> void func_187227_b(DataParameter<T> key, T value) {
        func_187225_a(key);
        values.put(key.func_187155_a(), value);
    }

}
