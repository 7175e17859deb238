// Stand-in for Minecraft's EntityVillager: a plain creature NPCs may target.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityVillager extends net.minecraft.entity.EntityCreature {
    public EntityVillager(World world) { super(world); }
}
