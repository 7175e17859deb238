// Stand-in for the Naruto mod's shadow clone (Kage Bunshin): a clone of its summoner with half
// its health that lasts a minute.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class EntityKageBunshin {
    public static class EC extends EntityClone.Base {
        public EC(World world) { super(world); }

        public EC(EntityLivingBase summoner) {
            super(summoner);
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(summoner.func_110138_aP() * 0.5D);
            func_70606_j(func_110138_aP());
            for (net.minecraft.inventory.EntityEquipmentSlot s : net.minecraft.inventory.EntityEquipmentSlot.values()) {
                func_184201_a(s, summoner.func_184582_a(s).func_77946_l());
            }
        }

        public void func_70071_h_() {
            super.func_70071_h_();
            if (!field_70170_p.field_72995_K && (field_70173_aa > 1200 || getSummoner() == null || !getSummoner().func_70089_S())) func_70106_y();
        }
    }
}
