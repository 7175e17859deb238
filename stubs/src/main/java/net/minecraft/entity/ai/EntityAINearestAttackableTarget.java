// Stand-in for Minecraft's EntityAINearestAttackableTarget: targets the nearest matching entity
// within follow range (players in creative or spectator mode are skipped).
package net.minecraft.entity.ai;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;

public class EntityAINearestAttackableTarget<T extends EntityLivingBase> extends EntityAIBase {
    private final EntityCreature creature;
    private final Class<T> targetClass;
    private final int chance;
    private final boolean checkSight;
    private final Predicate<? super T> selector;
    private T found;

    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> cls, boolean checkSight) {
        this(creature, cls, 10, checkSight, false, null);
    }

    /**
     * onlyNearby is ignored here; in Minecraft it limits targets to ones the mob can path to.
     */
    public EntityAINearestAttackableTarget(EntityCreature creature, Class<T> cls, int chance, boolean checkSight,
                                           boolean onlyNearby, @Nullable Predicate<? super T> selector) {
        this.creature = creature;
        this.targetClass = cls;
        this.chance = chance;
        this.checkSight = checkSight;
        this.selector = selector;
        func_75248_a(1);
    }

    public boolean func_75250_a() {
        if (chance > 0 && creature.func_70681_au().nextInt(chance) != 0) return false;
        double range = creature.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111126_e();
        found = null;
        double best = range * range;
        for (T e : creature.field_70170_p.func_72872_a(targetClass, creature.func_174813_aQ().func_72314_b(range, 4.0D, range))) {
            if (e == creature || !e.func_70089_S()) continue;
            if (e instanceof EntityPlayer && (((EntityPlayer) e).func_184812_l_() || ((EntityPlayer) e).func_175149_v())) continue;
            if (selector != null && !selector.apply(e)) continue;
            if (checkSight && !creature.func_70685_l(e)) continue;
            double d = creature.func_70068_e(e);
            if (d < best) { best = d; found = e; }
        }
        return found != null;
    }

    /**
     * Unlike Minecraft, a target that leaves follow range or stays out of sight is kept here.
     */
    public boolean func_75253_b() {
        EntityLivingBase t = creature.func_70638_az();
        return t != null && t.func_70089_S() && !(t instanceof EntityPlayer && ((EntityPlayer) t).func_184812_l_());
    }

    public void func_75249_e() { creature.func_70624_b(found); }

    public void func_75251_c() { creature.func_70624_b(null); }
}
