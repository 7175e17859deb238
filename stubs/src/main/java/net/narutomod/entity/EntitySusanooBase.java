// Stand-in for the Naruto mod's EntitySusanooBase: the Susanoo its summoner rides; only what
// ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;

/** A large living body that seats its summoner, stands where it was raised and is gone once its summoner is. */
public abstract class EntitySusanooBase extends EntityLiving {
    private final EntityLivingBase summoner;

    public EntitySusanooBase(EntityLivingBase summoner) {
        super(summoner.field_70170_p);
        this.summoner = summoner;
        func_70105_a(2.0F, 4.0F);
        func_82149_j(summoner);
    }

    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(200.0D);
    }

    /** Joining the world, it seats its summoner. */
    public void onAddedToWorld() { summoner.func_184205_a(this, true); }

    public void func_70071_h_() {
        super.func_70071_h_();
        if (!summoner.func_70089_S()) func_70106_y();
    }
}
