// Stand-in for the Naruto mod's ItemKaton (fire release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.narutomod.creativetab.TabModTab;
import stubhost.JutsuEntity;
import stubhost.Technique;

public class ItemKaton {
    public static final ItemJutsu.JutsuEnum GREATFIREBALL = new ItemJutsu.JutsuEnum(0, "greatfireball", 'C', 50.0D, new Technique("katon.greatfireball"));
    public static final ItemJutsu.JutsuEnum FLAMESLICE = new ItemJutsu.JutsuEnum(1, "flameslice", 'B', 30.0D, new Technique("katon.flameslice"));
    public static final ItemJutsu.JutsuEnum BARRIER = new ItemJutsu.JutsuEnum(2, "barrier", 'B', 100.0D, new Technique("katon.barrier"));
    public static final net.minecraft.item.Item block = new RangedItem();

    /** The big fireball: a technique entity facing the direction it is cast in. */
    public static class EntityBigFireball {
        public static class Jutsu {
            public boolean createJutsu(EntityLivingBase caster, double dx, double dy, double dz, float power) {
                JutsuEntity ball = new JutsuEntity("katon.bigfireball", caster, power);
                ball.field_70177_z = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
                ball.field_70125_A = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0D / Math.PI);
                return caster.field_70170_p.func_72838_d(ball);
            }

            /** As above; the stand-in has no use for the last flag. */
            public boolean createJutsu(EntityLivingBase caster, double dx, double dy, double dz, float power, boolean flag) {
                return createJutsu(caster, dx, dy, dz, power);
            }
        }
    }

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.KATON, GREATFIREBALL, FLAMESLICE, BARRIER);
            setRegistryName("narutomod", "katon");
            func_77655_b("katon");
            func_77637_a(TabModTab.tab);
        }
    }
}
