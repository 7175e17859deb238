// Stand-in for the Naruto mod's ItemFuton (wind release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemFuton {
    public static final ItemJutsu.JutsuEnum VACWAVE = new ItemJutsu.JutsuEnum(0, "vacwave", 'C', 40.0D, new Technique("futon.vacwave"));
    public static final ItemJutsu.JutsuEnum WINDBLADE = new ItemJutsu.JutsuEnum(1, "windblade", 'C', 30.0D, new Technique("futon.windblade"));
    public static final ItemJutsu.JutsuEnum VACUUMS = new ItemJutsu.JutsuEnum(2, "vacuums", 'B', 60.0D, new Technique("futon.vacuums"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.FUTON, VACWAVE, WINDBLADE, VACUUMS);
            setRegistryName("narutomod", "futon");
            func_77655_b("futon");
            func_77637_a(TabModTab.tab);
        }
    }
}
