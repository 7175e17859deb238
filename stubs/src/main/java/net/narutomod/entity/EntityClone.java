// Stand-in for the Naruto mod's EntityClone: a creature made in its summoner's likeness that fights
// its summoner's targets.
package net.narutomod.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityClone {
    public static class Base extends EntityCreature {
        private EntityLivingBase summoner;

        public Base(World world) { super(world); }

        public Base(EntityLivingBase summoner) {
            this(summoner.field_70170_p);
            this.summoner = summoner;
            func_82149_j(summoner);
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
        }

        protected void func_184651_r() {
            field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.0D, true));
            field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false));
        }

        /** Without a live target of its own, it takes its summoner's attack target. */
        protected void func_70619_bc() {
            super.func_70619_bc();
            EntityLivingBase t = func_70638_az();
            if ((t == null || !t.func_70089_S()) && summoner instanceof EntityLiving) func_70624_b(((EntityLiving) summoner).func_70638_az());
        }

        @Nullable
        public EntityLivingBase getSummoner() { return summoner; }

        public boolean func_70652_k(Entity e) {
            func_130011_c(e);
            return e.func_70097_a(net.minecraft.util.DamageSource.func_76358_a(this),
                    (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
        }

        public boolean func_184191_r(Entity e) { return e == summoner || super.func_184191_r(e); }
    }
}
