// Stand-in for the Naruto mod's ItemRaiton (lightning release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemRaiton {
    public static final ItemJutsu.JutsuEnum CHIDORI = new ItemJutsu.JutsuEnum(0, "chidori", 'A', 50.0D, new Technique("raiton.chidori"));
    public static final ItemJutsu.JutsuEnum GIAN = new ItemJutsu.JutsuEnum(1, "gian", 'B', 60.0D, new Technique("raiton.gian"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.RAITON, CHIDORI, GIAN);
            setRegistryName("narutomod", "raiton");
            func_77655_b("raiton");
            func_77637_a(TabModTab.tab);
        }
    }
}
