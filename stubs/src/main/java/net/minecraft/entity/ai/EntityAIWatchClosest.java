// Stand-in for Minecraft's EntityAIWatchClosest: looks at the nearest entity of a class.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityAIWatchClosest extends EntityAIBase {
    private final EntityLiving entity;
    private final Class<? extends Entity> watchedClass;
    private final float maxDistance;
    private Entity closest;

    public EntityAIWatchClosest(EntityLiving entity, Class<? extends Entity> watchedClass, float maxDistance) {
        this.entity = entity;
        this.watchedClass = watchedClass;
        this.maxDistance = maxDistance;
        func_75248_a(2);
    }

    /**
     * Unlike Minecraft, starting has no 0.02 chance and watching no 40 to 79 tick limit.
     */
    public boolean func_75250_a() {
        if (entity.func_70638_az() != null) return false;
        closest = null;
        double best = maxDistance * maxDistance;
        for (Entity e : entity.field_70170_p.func_72872_a(watchedClass, entity.func_174813_aQ().func_186662_g(maxDistance))) {
            if (e != entity && entity.func_70068_e(e) < best) { best = entity.func_70068_e(e); closest = e; }
        }
        return closest != null;
    }

    public void func_75246_d() { entity.func_70671_ap().func_75651_a(closest, 10.0F, 10.0F); }
}
