/*
 * A head-slot armour item for Hashirama sage mode. Its material gives no protection, zero
 * durability factor and zero enchantability, and it is not listed in any creative tab. The player
 * cannot drop it. It returns one texture for every slot. On the client, head rendering returns a
 * single lazily built modeleyeslug model, which is shared by all wearers and returned without
 * copying any pose from the default model.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.model.modeleyeslug;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemHashiramaSageMode extends ItemArmor {
    /**
     * All four damage reductions are 0, so wearing it adds no armour points.
     */
    public static final ItemArmor.ArmorMaterial MAT = EnumHelper.addArmorMaterial("HASHIRAMA_SAGE", "ninjagallery:hashirama_sage", 0, new int[]{0, 0, 0, 0}, 0, SoundEvents.field_187728_s, 0.0F);
    @SideOnly(Side.CLIENT)
    private static modeleyeslug MODEL;

    public ItemHashiramaSageMode() {
        super(MAT, 0, EntityEquipmentSlot.HEAD);
        this.setRegistryName("hashirama_sage_mode");
        this.func_77655_b("ninjagallery.hashirama_sage_mode");
        this.func_77625_d(1);
        // A null tab keeps the item out of the creative menu.
        this.func_77637_a(null);
    }

    public boolean onDroppedByPlayer(ItemStack itemstack, EntityPlayer player) {
        // Returning false stops the player from dropping the item.
        return false;
    }

    public boolean func_77636_d(ItemStack itemstack) {
        return false;
    }

    public boolean isRepairable() {
        return false;
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        // The same texture is returned for every slot, since the slot is not checked.
        return "ninjagallery:textures/entity/sage/hashirama_sage_mode.png";
    }

    @SideOnly(Side.CLIENT)
    public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemStack, EntityEquipmentSlot armorSlot, ModelBiped _default) {
        if (armorSlot != EntityEquipmentSlot.HEAD) {
            return _default;
        } else {
            // Created on first request and reused after that.
            if (MODEL == null) {
                MODEL = new modeleyeslug();
            }

            return MODEL;
        }
    }
}
