// Stand-in for the Naruto mod's ItemInton (yin release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.narutomod.creativetab.TabModTab;
import stubhost.Technique;

public class ItemInton {
    public static final ItemJutsu.JutsuEnum GENJUTSU = new ItemJutsu.JutsuEnum(0, "genjutsu", 'B', 50.0D, new Genjutsu());
    public static final ItemJutsu.JutsuEnum SHADOW_IMITATION = new ItemJutsu.JutsuEnum(1, "shadow_imitation", 'B', 25.0D, new Technique("inton.shadow_imitation"));
    public static final net.minecraft.item.Item block = new RangedItem();

    /** The genjutsu: it takes hold of a living target other than its user that can see the user. */
    public static class Genjutsu extends Technique {
        public Genjutsu() { super("inton.genjutsu"); }

        public static boolean canTargetBeAffected(EntityLivingBase user, EntityLivingBase target) {
            return target != user && target.func_70089_S() && target.func_70685_l(user);
        }
    }

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.INTON, GENJUTSU, SHADOW_IMITATION);
            setRegistryName("narutomod", "inton");
            func_77655_b("inton");
            func_77637_a(TabModTab.tab);
        }
    }
}
