// Stand-in for the Naruto mod's EntityBuddha1000: the giant wooden Buddha its summoner sits on and
// fights from; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.narutomod.Chakra;
import stubhost.JutsuEntity;

public class EntityBuddha1000 {
    /**
     * Raised where its summoner stands, with the summoner seated on it. It takes chakraUsage from the
     * summoner each tick and is gone after a minute, or once the summoner cannot pay, gets off, or dies.
     */
    public static class EC extends EntityLiving {
        private final EntityLivingBase summoner;
        private final double chakraUsage;

        public EC(EntityLivingBase summoner, double chakraUsage) {
            super(summoner.field_70170_p);
            this.summoner = summoner;
            this.chakraUsage = chakraUsage;
            func_70105_a(6.0F, 12.0F);
            func_82149_j(summoner);
            summoner.func_184205_a(this, true);
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000.0D);
        }

        /** Each call sends out one of its arms, a strike by its summoner. */
        public void shootArms() {
            field_70170_p.func_72838_d(new JutsuEntity("buddha1000.arms", summoner, 1.0F));
        }

        public void func_70071_h_() {
            super.func_70071_h_();
            if (!field_70170_p.field_72995_K && (field_70173_aa > 1200 || !summoner.func_70089_S() || !func_184196_w(summoner)
                    || !Chakra.pathway(summoner).consume(chakraUsage))) func_70106_y();
        }
    }
}
