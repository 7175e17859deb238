// Stand-in for the Naruto mod's EntityWoodGolem: the wood golem its summoner raises and rides; only
// what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemJutsu;

public class EntityWoodGolem {
    /** A large living body raised where its summoner stands; gone after a minute or once its summoner is. */
    public static class EC extends EntityLiving {
        private final EntityLivingBase summoner;
        public final float power;

        public EC(EntityLivingBase summoner, float power) {
            super(summoner.field_70170_p);
            this.summoner = summoner;
            this.power = power;
            func_70105_a(2.0F, 4.0F);
            func_82149_j(summoner);
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(200.0D);
        }

        public EntityLivingBase getSummoner() { return summoner; }

        public void func_70071_h_() {
            super.func_70071_h_();
            if (!field_70170_p.field_72995_K && (field_70173_aa > 1200 || !summoner.func_70089_S())) func_70106_y();
        }

        /** Raises a golem for the caster. */
        public static class Jutsu implements ItemJutsu.IJutsuCallback {
            public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
                return !entity.field_70170_p.field_72995_K && entity.field_70170_p.func_72838_d(new EC(entity, power));
            }
        }
    }
}
