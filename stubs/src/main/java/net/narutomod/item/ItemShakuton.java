// Stand-in for the Naruto mod's ItemShakuton (scorch release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemShakuton {
    public static final ItemJutsu.JutsuEnum ORB = new ItemJutsu.JutsuEnum(0, "orb", 'B', 40.0D, new Technique("shakuton.orb"));
    public static final ItemJutsu.JutsuEnum SHOOT = new ItemJutsu.JutsuEnum(1, "shoot", 'C', 20.0D, new Technique("shakuton.shoot"));
    public static final ItemJutsu.JutsuEnum BLAST = new ItemJutsu.JutsuEnum(2, "blast", 'A', 100.0D, new Technique("shakuton.blast"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.SHAKUTON, ORB, SHOOT, BLAST);
            setRegistryName("narutomod", "shakuton");
            func_77655_b("shakuton");
            func_77637_a(TabModTab.tab);
        }
    }
}
