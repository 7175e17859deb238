// Stand-in for Minecraft's Block: a registered kind of block with one state.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    private static final List<Block> BY_ID = new ArrayList<>();

    public final Material material;
    private final int id;
    private final IBlockState defaultState = () -> this;

    public Block(Material material) {
        this.material = material;
        // Ids count constructions and each block has one state, so the state id equals the block
        // id, without Minecraft's metadata bits.
        this.id = BY_ID.size();
        BY_ID.add(this);
    }

    /** getDefaultState */
    public IBlockState func_176223_P() { return defaultState; }

    /** getStateId */
    public static int func_176210_f(IBlockState state) { return state.func_177230_c().id; }

    /** getStateById */
    public static IBlockState func_176220_d(int id) { return BY_ID.get(id).defaultState; }

    public String toString() { return "Block{" + getRegistryName() + "}"; }
}
