// Stand-in for the Naruto mod's EntityKirin: the lightning beast its caster calls down, a technique
// entity that remembers the caster and expires; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import stubhost.JutsuEntity;

public class EntityKirin {
    public static class EC extends JutsuEntity {
        public EC(EntityLivingBase caster) { super("kirin", caster, 1.0F); }
    }
}
