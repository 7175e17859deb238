// Stand-in for Forge's EntityEntryBuilder.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityEntryBuilder<E extends Entity> {
    private Class<? extends E> cls;
    private ResourceLocation id;
    private int numericId;
    private String name;
    private int[] egg;
    private int range, frequency;
    private boolean velocity;

    public static <E extends Entity> EntityEntryBuilder<E> create() { return new EntityEntryBuilder<>(); }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityEntryBuilder<T> entity(Class<? extends T> cls) {
        ((EntityEntryBuilder<T>) this).cls = cls;
        return (EntityEntryBuilder<T>) this;
    }

    public EntityEntryBuilder<E> id(ResourceLocation id, int numericId) { this.id = id; this.numericId = numericId; return this; }

    public EntityEntryBuilder<E> name(String name) { this.name = name; return this; }

    public EntityEntryBuilder<E> tracker(int range, int frequency, boolean velocity) {
        this.range = range; this.frequency = frequency; this.velocity = velocity;
        return this;
    }

    public EntityEntryBuilder<E> egg(int primary, int secondary) { this.egg = new int[] {primary, secondary}; return this; }

    public EntityEntry build() {
        EntityEntry e = new EntityEntry(cls, name);
        e.setRegistryName(id);
        e.id = numericId;
        e.egg = egg;
        e.trackingRange = range;
        e.updateFrequency = frequency;
        e.sendVelocityUpdates = velocity;
        return e;
    }
}
