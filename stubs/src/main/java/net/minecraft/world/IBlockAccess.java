// Stand-in for Minecraft's IBlockAccess: reads blocks.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;

public interface IBlockAccess {
    /** getBlockState */
    IBlockState func_180495_p(BlockPos pos);
}
