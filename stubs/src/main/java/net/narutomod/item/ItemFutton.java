// Stand-in for the Naruto mod's ItemFutton (boil release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemFutton {
    public static final ItemJutsu.JutsuEnum MIST = new ItemJutsu.JutsuEnum(0, "mist", 'B', 40.0D, new Technique("futton.mist"));
    public static final ItemJutsu.JutsuEnum STRENGTH = new ItemJutsu.JutsuEnum(1, "strength", 'B', 50.0D, new Technique("futton.strength"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.FUTTON, MIST, STRENGTH);
            setRegistryName("narutomod", "futton");
            func_77655_b("futton");
            func_77637_a(TabModTab.tab);
        }
    }
}
