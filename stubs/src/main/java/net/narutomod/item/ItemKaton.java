// Stand-in for the Naruto mod's ItemKaton (fire release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemKaton {
    public static final ItemJutsu.JutsuEnum GREATFIREBALL = new ItemJutsu.JutsuEnum(0, "greatfireball", 'C', 50.0D, new Technique("katon.greatfireball"));
    public static final ItemJutsu.JutsuEnum FLAMESLICE = new ItemJutsu.JutsuEnum(1, "flameslice", 'B', 30.0D, new Technique("katon.flameslice"));
    public static final ItemJutsu.JutsuEnum BARRIER = new ItemJutsu.JutsuEnum(2, "barrier", 'B', 100.0D, new Technique("katon.barrier"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.KATON, GREATFIREBALL, FLAMESLICE, BARRIER);
            setRegistryName("narutomod", "katon");
            func_77655_b("katon");
            func_77637_a(TabModTab.tab);
        }
    }
}
