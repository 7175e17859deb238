// Stand-in for Minecraft's EntityCreature: a mob that walks toward things.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    private BlockPos homePosition = BlockPos.field_177992_a;
    private float maximumHomeDistance = -1.0F;

    public EntityCreature(World world) { super(world); }

}
