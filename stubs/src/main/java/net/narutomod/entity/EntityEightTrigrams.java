// Stand-in for the Naruto mod's Eight Trigrams Sixty-Four Palms: a technique entity placed at its
// user, which remembers the user and expires.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import stubhost.JutsuEntity;

public class EntityEightTrigrams {
    public static class EntityCustom extends JutsuEntity {
        public EntityCustom(EntityLivingBase user) { super("eight_trigrams", user, 1.0F); }
    }
}
