// Stand-in for Minecraft's EnumCreatureType: the natural-spawn groups.
package net.minecraft.entity;

import net.minecraft.entity.monster.IMob;

public enum EnumCreatureType {
    /**
     * Unlike Minecraft, the non-monster groups here have Object as base class.
     */
    MONSTER(IMob.class, 70), CREATURE(Object.class, 10), AMBIENT(Object.class, 15), WATER_CREATURE(Object.class, 5);

    private final Class<?> baseClass;
    private final int max;

    EnumCreatureType(Class<?> baseClass, int max) { this.baseClass = baseClass; this.max = max; }

    /** getMaxNumberOfCreature */
    public int func_75601_b() { return max; }
}
