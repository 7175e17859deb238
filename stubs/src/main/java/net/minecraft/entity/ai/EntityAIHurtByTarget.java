// Stand-in for Minecraft's EntityAIHurtByTarget: targets whoever last hurt the mob.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;

public class EntityAIHurtByTarget extends EntityAIBase {
    private final EntityCreature creature;
    private final Class<?>[] excluded;

    /**
     * callsForHelp is ignored here; in Minecraft it rallies nearby mobs of the same class.
     */
    public EntityAIHurtByTarget(EntityCreature creature, boolean callsForHelp, Class<?>... excluded) {
        this.creature = creature;
        this.excluded = excluded;
        func_75248_a(1);
    }

    public boolean func_75250_a() {
        EntityLivingBase r = creature.func_70643_av();
        if (r == null || !r.func_70089_S() || r == creature.func_70638_az()) return false;
        for (Class<?> c : excluded) if (c.isInstance(r)) return false;
        return true;
    }

    public boolean func_75253_b() {
        EntityLivingBase t = creature.func_70638_az();
        return t != null && t.func_70089_S();
    }

    public void func_75249_e() { creature.func_70624_b(creature.func_70643_av()); }
}
