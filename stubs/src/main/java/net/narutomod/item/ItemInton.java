// Stand-in for the Naruto mod's ItemInton (yin release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemInton {
    public static final ItemJutsu.JutsuEnum GENJUTSU = new ItemJutsu.JutsuEnum(0, "genjutsu", 'B', 50.0D, new Technique("inton.genjutsu"));
    public static final ItemJutsu.JutsuEnum SHADOW_IMITATION = new ItemJutsu.JutsuEnum(1, "shadow_imitation", 'B', 25.0D, new Technique("inton.shadow_imitation"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.INTON, GENJUTSU, SHADOW_IMITATION);
            setRegistryName("narutomod", "inton");
            func_77655_b("inton");
            func_77637_a(TabModTab.tab);
        }
    }
}
