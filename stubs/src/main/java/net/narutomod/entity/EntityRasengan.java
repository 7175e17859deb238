// Stand-in for the Naruto mod's Rasengan: a technique entity at its caster's hand, which
// remembers the caster and power and expires; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemJutsu;
import stubhost.JutsuEntity;

public class EntityRasengan {
    public static class EC extends JutsuEntity {
        public EC(EntityLivingBase caster, float power) { super("rasengan", caster, power); }

        public static class Jutsu implements ItemJutsu.IJutsuCallback {
            public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
                return !entity.field_70170_p.field_72995_K && entity.field_70170_p.func_72838_d(new EC(entity, power));
            }
        }
    }
}
