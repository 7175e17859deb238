// Stand-in for the Naruto mod's ItemAshBones: only its shot bone, a plain arrow.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemAshBones {
    public static class EntityArrowCustom extends EntityArrow {
        public EntityArrowCustom(World world, EntityLivingBase shooter) { super(world, shooter); }

        /** The stand-in has no bone item to pick up. */
        protected ItemStack func_184550_j() { return ItemStack.field_190927_a; }
    }
}
