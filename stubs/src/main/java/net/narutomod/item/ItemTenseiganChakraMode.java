// Stand-in for the Naruto mod's ItemTenseiganChakraMode (Tenseigan chakra mode): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemTenseiganChakraMode {
    public static final ItemJutsu.JutsuEnum GOLDBLAST = new ItemJutsu.JutsuEnum(0, "goldblast", 'S', 100.0D, new Technique("tenseigan_chakra_mode.goldblast"));
    public static final ItemJutsu.JutsuEnum CHAKRAORBS = new ItemJutsu.JutsuEnum(1, "chakraorbs", 'S', 150.0D, new Technique("tenseigan_chakra_mode.chakraorbs"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.TENSEIGAN, GOLDBLAST, CHAKRAORBS);
            setRegistryName("narutomod", "tenseigan_chakra_mode");
            func_77655_b("tenseigan_chakra_mode");
            func_77637_a(TabModTab.tab);
        }
    }
}
