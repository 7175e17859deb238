// Stand-in for the Naruto mod's creative tab.
package net.narutomod.creativetab;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public class TabModTab {
    public static final CreativeTabs tab = new CreativeTabs("tabnarutomod") {
        public ItemStack func_78016_d() { return ItemStack.field_190927_a; }
    };
}
