// Stand-in for the Naruto mod's Air Palm (Hakke Kusho): a blast of air from the user's palm that
// hits and throws back every living thing along the user's look within its range and radius.
package net.narutomod.procedure;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.Vec3d;

public class ProcedureHakkeKusho {
    public static class AirPunch {
        private static final float DAMAGE = 10.0F;

        public void execute(EntityLivingBase user, double range, double radius) {
            if (user.field_70170_p.field_72995_K) return;
            Vec3d eye = user.func_174824_e(1.0F), look = user.func_70040_Z();
            for (EntityLivingBase e : user.field_70170_p.func_72872_a(EntityLivingBase.class, user.func_174813_aQ().func_186662_g(range))) {
                if (e == user) continue;
                Vec3d to = new Vec3d(e.field_70165_t, e.field_70163_u + e.field_70131_O / 2.0D, e.field_70161_v).func_178788_d(eye);
                double along = to.func_72430_b(look), off = Math.sqrt(Math.max(0.0D, to.func_72430_b(to) - along * along));
                if (along < 0.0D || along > range || off > radius + e.field_70130_N) continue;
                e.func_70097_a(DamageSource.func_76358_a(user), DAMAGE);
                e.field_70159_w += look.field_72450_a * 1.5D;
                e.field_70179_y += look.field_72449_c * 1.5D;
            }
        }
    }
}
