// Stand-in for the Naruto mod's ItemDojutsu: eye techniques worn on the head, with an owner and
// jutsu-key hooks; only what ninjagallery calls.
package net.narutomod.item;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemDojutsu {
    public enum Type { SHARINGAN, MANGEKYO, BYAKUGAN, RINNEGAN, TENSEIGAN, OTHER }

    public static class Base extends ItemArmor {
        public Base(ItemArmor.ArmorMaterial material) { super(material, 0, EntityEquipmentSlot.HEAD); }

        @Nullable
        public Type getType() { return null; }

        /** Marks who the eyes belong to. */
        public void setOwner(ItemStack stack, EntityLivingBase owner) {
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_186854_a("Owner", owner.func_110124_au());
        }

        @Nullable
        public UUID getOwnerId(ItemStack stack) {
            return stack.func_77942_o() && stack.func_77978_p().func_186855_b("Owner") ? stack.func_77978_p().func_186857_a("Owner") : null;
        }

        public boolean isOwner(ItemStack stack, EntityLivingBase e) { return e.func_110124_au().equals(getOwnerId(stack)); }

        /** Jutsu key 1 changed while worn; true when handled. */
        public boolean onJutsuKey1(boolean isKeyDown, ItemStack stack, EntityPlayer player) { return false; }

        /** Jutsu key 2 changed while worn; true when handled. */
        public boolean onJutsuKey2(boolean isKeyDown, ItemStack stack, EntityPlayer player) { return false; }

        /** The switch-jutsu key changed while worn; true when handled. */
        public boolean onSwitchJutsuKey(boolean isKeyDown, ItemStack stack, EntityPlayer player) { return false; }
    }

    /** The eye items' head models. */
    public static class ClientModel {
        /** A helmet model that hugs the head. */
        public class ModelHelmetSnug extends ModelBiped {
            public ModelHelmetSnug() { super(0.0F); }
        }
    }
}
