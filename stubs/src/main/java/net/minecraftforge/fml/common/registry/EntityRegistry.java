// Stand-in for FML's EntityRegistry: natural-spawn entries in biomes, and entity names by class.
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.world.biome.Biome;

public class EntityRegistry {
    public static void addSpawn(Class<? extends EntityLiving> cls, int weight, int min, int max, EnumCreatureType type, Biome... biomes) {
        for (Biome b : biomes) {
            b.func_76747_a(type).removeIf(e -> e.field_76300_b == cls);
            b.func_76747_a(type).add(new Biome.SpawnListEntry(cls, weight, min, max));
        }
    }

    public static void removeSpawn(Class<? extends EntityLiving> cls, EnumCreatureType type, Biome... biomes) {
        for (Biome b : biomes) b.func_76747_a(type).removeIf(e -> e.field_76300_b == cls);
    }

    /** The registered entry of an entity class, or null. */
    public static EntityEntry getEntry(Class<? extends Entity> cls) {
        for (EntityEntry e : ForgeRegistries.ENTITIES) if (e.getEntityClass() == cls) return e;
        return null;
    }

    /** The registered name of an entity class, or null. */
    public static String getEntityName(Class<? extends Entity> cls) {
        EntityEntry e = getEntry(cls);
        return e == null ? null : e.getName();
    }
}
