/*
 * Head-slot armor item with a material that has 0 durability, all-zero protection and 0 toughness.
 * It is not placed in any creative tab. It cannot be dropped by a player, shows no glint and
 * cannot be repaired. On the client it renders a single custom head model, created on first use
 * and shared by every wearer.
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

public class ItemKaguyaEyes extends ItemArmor {
    public static final ItemArmor.ArmorMaterial MAT = EnumHelper.addArmorMaterial("KAGUYAEYES", "ninjagallery:kaguyaeyes", 0, new int[]{0, 0, 0, 0}, 0, SoundEvents.field_187728_s, 0.0F);
    /**
     * Created lazily on the client and reused, so every wearer shares one model instance.
     */
    @SideOnly(Side.CLIENT)
    private static modeleyeslug MODEL;

    public ItemKaguyaEyes() {
        super(MAT, 0, EntityEquipmentSlot.HEAD);
        this.setRegistryName("kaguyaeyes");
        this.func_77655_b("ninjagallery.kaguyaeyes");
        this.func_77625_d(1);
        this.func_77637_a(null);
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, EntityPlayer player) {
        return false;
    }

    @Override
    public boolean func_77636_d(ItemStack itemstack) {
        return false;
    }

    @Override
    public boolean isRepairable() {
        return false;
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
        return "ninjagallery:textures/entity/sage/kaguyaeyes.png";
    }

    @SideOnly(Side.CLIENT)
    @Override
    public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemstack, EntityEquipmentSlot armorSlot, ModelBiped _default) {
        // Other slots keep the vanilla model. Only the head uses the custom one.
        if (armorSlot != EntityEquipmentSlot.HEAD)
            return _default;
        if (MODEL == null) {
            MODEL = new modeleyeslug();
        }
        return MODEL;
    }
}
