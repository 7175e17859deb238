// Stand-in for the Naruto mod's ItemSharingan: Sharingan eyes worn on the head; only what
// ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemSharingan {
    /** True when the entity wears any kind of Sharingan. */
    public static boolean wearingAny(EntityLivingBase entity) {
        return entity.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b() instanceof Base;
    }

    public static class Base extends ItemDojutsu.Base {
        public Base(String name) {
            super(new ItemArmor.ArmorMaterial("SHARINGAN", "narutomod:" + name, 0, new int[4], 0, null, 0.0F));
            setRegistryName("narutomod", name);
        }

        public ItemDojutsu.Type getType() { return ItemDojutsu.Type.SHARINGAN; }

        /** setColor: the eyes' colour, kept on the stack. */
        public void func_82813_b(ItemStack stack, int color) {
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74768_a("color", color);
        }
    }
}
