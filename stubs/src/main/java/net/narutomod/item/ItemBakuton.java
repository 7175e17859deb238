// Stand-in for the Naruto mod's ItemBakuton (explosion release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemBakuton {
    public static final ItemJutsu.JutsuEnum CLONE = new ItemJutsu.JutsuEnum(0, "clone", 'A', 100.0D, new Technique("bakuton.clone"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.BAKUTON, CLONE);
            setRegistryName("narutomod", "bakuton");
            func_77655_b("bakuton");
            func_77637_a(TabModTab.tab);
        }
    }
}
