// Stand-in for the Naruto mod's ItemMokuton (wood release): the jutsu item and its techniques, each a
// stand-in technique but the golem, which raises an EntityWoodGolem; only what ninjagallery calls.
package net.narutomod.item;

import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemMokuton {
    public static final ItemJutsu.JutsuEnum ARMATTACK = new ItemJutsu.JutsuEnum(0, "armattack", 'B', 50.0D, new Technique("mokuton.armattack"));
    public static final ItemJutsu.JutsuEnum SPIKE = new ItemJutsu.JutsuEnum(1, "spike", 'B', 40.0D, new Technique("mokuton.spike"));
    public static final ItemJutsu.JutsuEnum WOODBURIAL = new ItemJutsu.JutsuEnum(2, "woodburial", 'A', 100.0D, new Technique("mokuton.woodburial"));
    public static final ItemJutsu.JutsuEnum GOLEM = new ItemJutsu.JutsuEnum(3, "golem", 'S', 300.0D, new net.narutomod.entity.EntityWoodGolem.EC.Jutsu());
    public static final ItemJutsu.JutsuEnum FOREST = new ItemJutsu.JutsuEnum(4, "forest", 'S', 400.0D, new Technique("mokuton.forest"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.MOKUTON, ARMATTACK, SPIKE, WOODBURIAL, GOLEM, FOREST);
            setRegistryName("narutomod", "mokuton");
            func_77655_b("mokuton");
            func_77637_a(TabModTab.tab);
        }
    }
}
