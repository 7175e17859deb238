// Stand-in for the Naruto mod's Palm Rotation (Hakkesho Kaiten): a spinning shield its summoner
// rides; the rider may steer it; it ends once nobody rides it or its summoner is gone.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import stubhost.JutsuEntity;

public class EntityHakkeshoKeiten {
    public static class EntityCustom extends JutsuEntity {
        private boolean ownerCanSteer;
        private float steerSpeed;

        public EntityCustom(World world) {
            super(world);
            technique = "hakkesho_keiten";
            power = 1.0F;
            lifetime = Integer.MAX_VALUE;
        }

        public void setSummoner(EntityLivingBase summoner) { caster = summoner; }

        public void setOwnerCanSteer(boolean canSteer, float speed) {
            ownerCanSteer = canSteer;
            steerSpeed = speed;
        }

        public void func_70071_h_() {
            super.func_70071_h_();
            if (field_70170_p.field_72995_K) return;
            if (caster == null || !caster.func_70089_S() || (field_70173_aa > 1 && !func_184207_aI())) {
                func_70106_y();
                return;
            }
            if (ownerCanSteer && caster.func_184187_bx() == this && caster.field_191988_bg != 0.0F) {
                Vec3d look = caster.func_70040_Z();
                double step = caster.field_191988_bg * steerSpeed;
                func_70107_b(field_70165_t + look.field_72450_a * step, field_70163_u, field_70161_v + look.field_72449_c * step);
            }
        }
    }
}
