// Stand-in for the Naruto mod's ItemPoisonSenbon: a thrown poison needle, a plain technique entity
// that remembers its thrower and expires; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.Vec3d;
import stubhost.JutsuEntity;

public class ItemPoisonSenbon {
    /** Throws a senbon from the shooter's eyes; it lands at the point. */
    public static void spawnArrow(EntityLivingBase shooter, Vec3d target) {
        JutsuEntity senbon = new JutsuEntity("poison_senbon", shooter, 1.0F);
        senbon.func_70107_b(target.field_72450_a, target.field_72448_b, target.field_72449_c);
        shooter.field_70170_p.func_72838_d(senbon);
    }
}
