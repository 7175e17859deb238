// Stand-in for Minecraft's IBlockState: a block as placed (no properties in the stand-in).
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public interface IBlockState {
    /** getBlock */
    Block func_177230_c();

    /** getMaterial */
    default Material func_185904_a() { return func_177230_c().material; }

    /** getBoundingBox */
    default AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos) {
        // Non-solid blocks, air included, get a slab 0.1 high; in Minecraft each block sets its
        // own box, and air's is a full cube.
        return func_185904_a().func_76220_a() ? new AxisAlignedBB(0, 0, 0, 1, 1, 1) : new AxisAlignedBB(0, 0, 0, 1, 0.1, 1);
    }

    /** getRenderType */
    default EnumBlockRenderType func_185901_i() { return func_177230_c() == net.minecraft.init.Blocks.field_150350_a ? EnumBlockRenderType.INVISIBLE : EnumBlockRenderType.MODEL; }

    /** isFullCube */
    default boolean func_185917_h() { return func_185904_a().func_76220_a(); }
}
