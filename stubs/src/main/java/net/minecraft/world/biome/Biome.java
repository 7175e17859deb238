// Stand-in for Minecraft's Biome: a name and what may spawn there naturally.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EnumCreatureType;

public class Biome {
    public static class SpawnListEntry {
        public final Class<? extends EntityLiving> field_76300_b;
        public final int field_76292_a;
        public final int field_76301_c;
        public final int field_76299_d;

        public SpawnListEntry(Class<? extends EntityLiving> cls, int weight, int min, int max) {
            field_76300_b = cls; field_76292_a = weight; field_76301_c = min; field_76299_d = max;
        }

        public String toString() { return field_76300_b.getSimpleName() + "*(" + field_76301_c + "-" + field_76299_d + "):" + field_76292_a; }
    }

    private final String name;
    private final Map<EnumCreatureType, List<SpawnListEntry>> spawns = new EnumMap<>(EnumCreatureType.class);

    public Biome(String name) {
        this.name = name;
        // Every list starts empty, while Minecraft's Biome constructor fills the monster,
        // creature, water and ambient lists with its default mobs.
        for (EnumCreatureType t : EnumCreatureType.values()) spawns.put(t, new ArrayList<>());
    }

    /** getSpawnableList */
    public List<SpawnListEntry> func_76747_a(EnumCreatureType type) { return spawns.get(type); }

    public String toString() { return name; }
}
