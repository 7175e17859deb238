// Stand-in for Minecraft's CreativeTabs: a named tab; nothing is drawn.
package net.minecraft.creativetab;

import net.minecraft.item.ItemStack;

public abstract class CreativeTabs {
    public static final CreativeTabs field_78026_f = plain("misc");
    public static final CreativeTabs field_78029_e = plain("combat");

    private final String label;

    public CreativeTabs(String label) { this.label = label; }

    /** getTabIconItem */
    public abstract ItemStack func_78016_d();

    private static CreativeTabs plain(String label) {
        return new CreativeTabs(label) {
            // Empty icon here; Minecraft's tabs each show an item.
            public ItemStack func_78016_d() { return ItemStack.field_190927_a; }
        };
    }
}
