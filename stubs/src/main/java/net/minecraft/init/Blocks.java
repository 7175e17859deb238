// Stand-in for Minecraft's Blocks: the blocks of the flat world and those the mod places.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;

public class Blocks {
    public static final Block field_150350_a = make("air", Material.field_151579_a);
    public static final Block field_150348_b = make("stone", Material.field_151576_e);
    public static final Block field_150349_c = make("grass", Material.field_151577_b);
    public static final Block field_150355_j = make("water", Material.field_151586_h);
    public static final Block field_150327_N = make("yellow_flower", Material.field_151585_k);
    public static final Block field_150328_O = make("red_flower", Material.field_151585_k);

    /**
     * Blocks are built directly here, not looked up in the block registry as in Minecraft.
     */
    private static Block make(String name, Material m) {
        Block b = new Block(m);
        b.setRegistryName(new ResourceLocation("minecraft", name));
        return b;
    }
}
