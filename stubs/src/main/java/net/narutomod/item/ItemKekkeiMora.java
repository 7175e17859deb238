// Stand-in for the Naruto mod's ItemKekkeiMora (Otsutsuki techniques): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemKekkeiMora {
    public static final ItemJutsu.JutsuEnum EIGHTYGODS = new ItemJutsu.JutsuEnum(0, "eightygods", 'S', 200.0D, new Technique("kekkei_mora.eightygods"));
    public static final ItemJutsu.JutsuEnum BIGBALL = new ItemJutsu.JutsuEnum(1, "bigball", 'S', 500.0D, new Technique("kekkei_mora.bigball"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.KEKKEIMORA, EIGHTYGODS, BIGBALL);
            setRegistryName("narutomod", "kekkei_mora");
            func_77655_b("kekkei_mora");
            func_77637_a(TabModTab.tab);
        }
    }
}
