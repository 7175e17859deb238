// Stand-in for the Naruto mod's ItemSixPathSenjutsu (six paths senjutsu): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemSixPathSenjutsu {
    public static final ItemJutsu.JutsuEnum SHOOT = new ItemJutsu.JutsuEnum(0, "shoot", 'S', 100.0D, new Technique("sixpath_senjutsu.shoot"));
    public static final ItemJutsu.JutsuEnum THUNDER = new ItemJutsu.JutsuEnum(1, "thunder", 'S', 200.0D, new Technique("sixpath_senjutsu.thunder"));
    public static final ItemJutsu.JutsuEnum LASER = new ItemJutsu.JutsuEnum(2, "laser", 'S', 200.0D, new Technique("sixpath_senjutsu.laser"));
    public static final ItemJutsu.JutsuEnum RASENSHURIKEN = new ItemJutsu.JutsuEnum(3, "rasenshuriken", 'S', 300.0D, new Technique("sixpath_senjutsu.rasenshuriken"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.SIXPATH, SHOOT, THUNDER, LASER, RASENSHURIKEN);
            setRegistryName("narutomod", "sixpath_senjutsu");
            func_77655_b("sixpath_senjutsu");
            func_77637_a(TabModTab.tab);
        }
    }
}
