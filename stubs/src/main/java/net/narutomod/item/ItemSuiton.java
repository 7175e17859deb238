// Stand-in for the Naruto mod's ItemSuiton (water release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemSuiton {
    public static final ItemJutsu.JutsuEnum WATERBOMB = new ItemJutsu.JutsuEnum(0, "waterbomb", 'C', 40.0D, new Technique("suiton.waterbomb"));
    public static final ItemJutsu.JutsuEnum ACIDSPIT = new ItemJutsu.JutsuEnum(1, "acidspit", 'C', 30.0D, new Technique("suiton.acidspit"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.SUITON, WATERBOMB, ACIDSPIT);
            setRegistryName("narutomod", "suiton");
            func_77655_b("suiton");
            func_77637_a(TabModTab.tab);
        }
    }
}
