// Stand-in for the Naruto mod's water prison: a technique entity that holds its target in place
// until it expires or its caster is gone; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import stubhost.JutsuEntity;

public class EntityWaterPrison {
    /** True while a water prison holds the entity. */
    public static boolean isEntityTrapped(EntityLivingBase entity) {
        return !entity.field_70170_p.func_175644_a(EC.class, p -> p.target == entity).isEmpty();
    }

    public static class EC extends JutsuEntity {
        private final EntityLivingBase target;

        EC(EntityLivingBase caster, EntityLivingBase target, int duration) {
            super("water_prison", caster, 1.0F);
            this.target = target;
            lifetime = duration;
            func_70107_b(target.field_70165_t, target.field_70163_u, target.field_70161_v);
        }

        public void func_70071_h_() {
            super.func_70071_h_();
            if (!caster.func_70089_S() || !target.func_70089_S()) func_70106_y();
            if (field_70128_L) return;
            target.func_70107_b(field_70165_t, field_70163_u, field_70161_v);
            target.field_70159_w = target.field_70181_x = target.field_70179_y = 0.0D;
        }

        public static class Jutsu {
            /** Traps the target for the duration in ticks; the prison, or null if none was made. */
            public EC createJutsu(EntityLivingBase caster, EntityLivingBase target, int duration) {
                EC prison = new EC(caster, target, duration);
                return caster.field_70170_p.func_72838_d(prison) ? prison : null;
            }
        }
    }
}
