// Stand-in for the Naruto mod's water stream (water bullet): a technique entity that leaves its
// caster's eyes, once shot travels along the caster's look, and expires; only what ninjagallery
// calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.Vec3d;
import stubhost.JutsuEntity;

public class EntityWaterStream {
    public static class EC extends JutsuEntity {
        public EC(EntityLivingBase caster, float power) { super("water_stream", caster, power); }

        /** Casts a water bullet: made at the caster's eyes, shot along their look, spawned. */
        public static boolean createJutsu(EntityLivingBase caster, float power) {
            EC bullet = new EC(caster, power);
            bullet.shoot();
            return caster.field_70170_p.func_72838_d(bullet);
        }

        public void shoot() {
            Vec3d look = caster.func_70040_Z();
            field_70159_w = look.field_72450_a;
            field_70181_x = look.field_72448_b;
            field_70179_y = look.field_72449_c;
        }

        public void func_70071_h_() {
            super.func_70071_h_();
            func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        }
    }
}
