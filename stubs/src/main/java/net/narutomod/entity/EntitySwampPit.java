// Stand-in for the Naruto mod's swamp pit (Yomi Numa): a technique entity on the block where it was
// cast, which remembers its caster and power and expires; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import stubhost.JutsuEntity;

public class EntitySwampPit {
    public static class EC extends JutsuEntity {
        public EC(EntityLivingBase caster, BlockPos pos, float power) {
            super("swamp_pit", caster, power);
            func_70107_b(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 1.0D, pos.func_177952_p() + 0.5D);
        }
    }
}
