// Stand-in for Forge's EntityEntry: a registered kind of entity, with its numeric id and egg.
package net.minecraftforge.fml.common.registry;

import java.lang.reflect.Constructor;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
    private final Class<? extends Entity> cls;
    private final String name;
    int id;
    int[] egg;
    int trackingRange, updateFrequency;
    boolean sendVelocityUpdates;

    public EntityEntry(Class<? extends Entity> cls, String name) { this.cls = cls; this.name = name; }

    public Class<? extends Entity> getEntityClass() { return cls; }

    public String getName() { return name; }

    public int getId() { return id; }

    /** The spawn egg's two colours, or null for no egg. */
    public int[] getEgg() { return egg; }

    /** Makes one through its (World) constructor. */
    public Entity newInstance(World world) {
        try {
            Constructor<? extends Entity> c = cls.getConstructor(World.class);
            return c.newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create " + cls.getName(), e);
        }
    }
}
