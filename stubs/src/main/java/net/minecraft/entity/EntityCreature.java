// Stand-in for Minecraft's EntityCreature: a mob that walks toward things.
package net.minecraft.entity;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityCreature extends EntityLiving {
    private BlockPos homePosition = BlockPos.field_177992_a;
    private float maximumHomeDistance = -1.0F;

    public EntityCreature(World world) { super(world); }

    /** isWithinHomeDistanceCurrentPosition */
    public boolean func_110173_bK() { return maximumHomeDistance < 0 || func_180425_c().func_177951_i(homePosition) < maximumHomeDistance * maximumHomeDistance; }

    /** getHomePosition */
    public BlockPos func_180486_cf() { return homePosition; }

    /** setHomePosAndDistance */
    public void func_175449_a(BlockPos pos, int distance) { homePosition = pos; maximumHomeDistance = distance; }
}
