/*
 * A helmet-only armour item. It is built on a custom ANBU_MIST material with durability factor 15,
 * damage reductions {2, 5, 6, 2} and enchantability 12. On the client, head rendering uses a
 * single lazily created anbumist model, which takes the wearer's pose from the default biped model
 * on every call. The item stacks to one, shows no enchant glint and cannot be repaired.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.model.anbumist;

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
import net.narutomod.creativetab.TabModTab;

public class ItemAnbuMist extends ItemArmor {
    /**
     * The reduction array is ordered per armour slot. Only the head value applies here, since the
     * constructor fixes the slot to HEAD.
     */
    public static final ItemArmor.ArmorMaterial MAT = EnumHelper.addArmorMaterial("ANBU_MIST", "ninjagallery:anbumist", 15, new int[]{2, 5, 6, 2}, 12, SoundEvents.field_187725_r, 0.0F);
    @SideOnly(Side.CLIENT)
    private static anbumist MODEL;

    public ItemAnbuMist() {
        super(MAT, 0, EntityEquipmentSlot.HEAD);
        this.setRegistryName("anbu_mist");
        this.func_77655_b("ninjagallery.anbu_mist");
        this.func_77625_d(1);
        this.func_77637_a(TabModTab.tab);
    }

    public boolean onDroppedByPlayer(ItemStack itemstack, EntityPlayer player) {
        // Returning true lets the player drop the item normally.
        return true;
    }

    public boolean func_77636_d(ItemStack itemstack) {
        return false;
    }

    public boolean isRepairable() {
        return false;
    }

    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        // Only the head slot gets a texture. Any other slot gets null.
        return slot == EntityEquipmentSlot.HEAD ? "ninjagallery:textures/entity/sage/anbumist.png" : null;
    }

    @SideOnly(Side.CLIENT)
    public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemStack, EntityEquipmentSlot armorSlot, ModelBiped _default) {
        if (armorSlot != EntityEquipmentSlot.HEAD) {
            return _default;
        } else {
            // The model is built on first use, so it is only created on the client.
            if (MODEL == null) {
                MODEL = new anbumist();
            }

            // Copies the sneaking, riding, child and arm pose state from _default, so the shared
            // model animates like the entity wearing it.
            MODEL.field_78117_n = _default.field_78117_n;
            MODEL.field_78093_q = _default.field_78093_q;
            MODEL.field_78091_s = _default.field_78091_s;
            MODEL.field_187076_m = _default.field_187076_m;
            MODEL.field_187075_l = _default.field_187075_l;
            return MODEL;
        }
    }
}
