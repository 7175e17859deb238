// Stand-in for the Naruto mod's water shark: casting makes a technique entity that remembers its
// caster and power and expires; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import stubhost.Technique;

public class EntitySuitonShark {
    public static class EC {
        public static class Jutsu extends Technique {
            public Jutsu() { super("suiton_shark"); }

            public boolean createJutsu(EntityLivingBase caster, float power) { return createJutsu(ItemStack.field_190927_a, caster, power); }
        }
    }
}
