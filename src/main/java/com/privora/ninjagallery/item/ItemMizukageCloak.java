/*
 * Chest armor item with real protection values, shown in the mod's creative tab. Unlike the other
 * gear items, it can be dropped. It shows no glint and cannot be repaired. Every slot resolves to
 * one texture. On the client it renders one shared custom model for the chest and leg slots,
 * copying the default model's pose flags on every call.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.model.mizucloak;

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

public class ItemMizukageCloak extends ItemArmor {
    /**
     * Durability factor 33, reductions {3, 8, 6, 3}, enchantability 10 and toughness 2.0.
     */
    public static final ItemArmor.ArmorMaterial MAT = EnumHelper.addArmorMaterial(
            "MIZUKAGE_CLOAK", "ninjagallery:mizucloak", 33, new int[]{3, 8, 6, 3}, 10, SoundEvents.field_187716_o, 2.0F);
    @SideOnly(Side.CLIENT)
    private static mizucloak MODEL;

    public ItemMizukageCloak() {
        super(MAT, 0, EntityEquipmentSlot.CHEST);
        this.setRegistryName("mizukage_cloak");
        this.func_77655_b("ninjagallery.mizukage_cloak");
        this.func_77625_d(1);
        this.func_77637_a(TabModTab.tab);
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, EntityPlayer player) {
        // Returns true, so a player can drop this item, unlike the other gear items.
        return true;
    }

    public boolean func_77636_d(ItemStack itemstack) {
        return false;
    }

    @Override
    public boolean isRepairable() {
        return false;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        // All three branches return the same path, so any slot gets the same texture.
        if (slot == EntityEquipmentSlot.CHEST)
            return "ninjagallery:textures/entity/mizucloak.png";
        if (slot == EntityEquipmentSlot.LEGS)
            return "ninjagallery:textures/entity/mizucloak.png";
        return "ninjagallery:textures/entity/mizucloak.png";
    }

    @SideOnly(Side.CLIENT)
    @Override
    public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemstack, EntityEquipmentSlot armorSlot, ModelBiped _default) {
        // The model is defined for the chest and leg slots. Any other slot falls back to the
        // default model.
        if (armorSlot != EntityEquipmentSlot.CHEST && armorSlot != EntityEquipmentSlot.LEGS)
            return _default;
        if (MODEL == null) {
            MODEL = new mizucloak();
        }
        MODEL.field_78117_n = _default.field_78117_n; // isSneak
        MODEL.field_78093_q = _default.field_78093_q; // isRiding
        MODEL.field_78091_s = _default.field_78091_s; // isChild
        // These two fields are copied for the same reason as the flags above: one shared model
        // must match each wearer's current pose.
        MODEL.field_187076_m = _default.field_187076_m;
        MODEL.field_187075_l = _default.field_187075_l;
        return MODEL;
    }
}
