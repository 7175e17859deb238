// Stand-in for Minecraft's EntityAIAttackRanged: fires at a seen target in range on an interval.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;

public class EntityAIAttackRanged extends EntityAIBase {
    private final EntityLiving entity;
    private final IRangedAttackMob ranged;
    private final double speed;
    private final int interval;
    private final float maxDistance;
    private int timer = -1;

    public EntityAIAttackRanged(IRangedAttackMob mob, double speed, int interval, float maxDistance) {
        this.ranged = mob;
        this.entity = (EntityLiving) mob;
        this.speed = speed;
        this.interval = interval;
        this.maxDistance = maxDistance;
        func_75248_a(3);
    }

    public boolean func_75250_a() {
        EntityLivingBase t = entity.func_70638_az();
        return t != null && t.func_70089_S();
    }

    public void func_75251_c() { timer = -1; ranged.func_184724_a(false); }

    public void func_75246_d() {
        EntityLivingBase t = entity.func_70638_az();
        double d = entity.func_70068_e(t);
        boolean seen = entity.func_70685_l(t);
        if (d > maxDistance * maxDistance || !seen) entity.func_70661_as().func_75497_a(t, speed);
        else entity.func_70661_as().func_75499_g();
        entity.func_70671_ap().func_75651_a(t, 30.0F, 30.0F);
        if (--timer <= 0 && seen && d <= maxDistance * maxDistance) {
            // Unlike Minecraft, the factor has no 0.1 floor here, and the wait is always the fixed
            // interval rather than scaled by distance.
            ranged.func_82196_d(t, (float) Math.min(1.0D, Math.sqrt(d) / maxDistance));
            timer = interval;
        } else if (timer < 0) {
            timer = interval;
        }
    }
}
