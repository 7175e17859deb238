// Stand-in for the Naruto mod's ItemDoton (earth release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemDoton {
    public static final ItemJutsu.JutsuEnum EARTHWALL = new ItemJutsu.JutsuEnum(0, "earthwall", 'C', 40.0D, new Technique("doton.earthwall"));
    public static final ItemJutsu.JutsuEnum SPEARS = new ItemJutsu.JutsuEnum(1, "spears", 'C', 30.0D, new Technique("doton.spears"));
    public static final ItemJutsu.JutsuEnum SANDWICH = new ItemJutsu.JutsuEnum(2, "sandwich", 'B', 60.0D, new Technique("doton.sandwich"));
    public static final ItemJutsu.JutsuEnum GOLEM = new ItemJutsu.JutsuEnum(3, "golem", 'A', 150.0D, new Technique("doton.golem"));
    public static final ItemJutsu.JutsuEnum SWAMPPIT = new ItemJutsu.JutsuEnum(4, "swamppit", 'B', 80.0D, new Technique("doton.swamppit"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class EntityEarthWall {
        public static class Jutsu extends Technique {
            public Jutsu() { super("doton.earthwall"); }
        }
    }

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.DOTON, EARTHWALL, SPEARS, SANDWICH, GOLEM, SWAMPPIT);
            setRegistryName("narutomod", "doton");
            func_77655_b("doton");
            func_77637_a(TabModTab.tab);
        }
    }
}
