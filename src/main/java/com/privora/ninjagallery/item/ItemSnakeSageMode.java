/*
 * Defines a head-slot armor item with a zero-value material. It cannot be dropped by the player
 * and reports false from isRepairable and func_77636_d. It passes null where the other items pass
 * a creative tab, and it draws a fixed texture on a lazily built modeleyeslug model.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.model.modeleyeslug;

import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class ItemSnakeSageMode extends ItemArmor {
    /**
     * All protection values are zero, so wearing this item changes how the player looks, not how
     * much damage they take.
     */
    public static final ArmorMaterial MAT = net.minecraftforge.common.util.EnumHelper.addArmorMaterial(
            "SNAKE_SAGE",
            "ninjagallery:snake_sage",
            0,
            new int[]{0, 0, 0, 0},
            0,
            SoundEvents.field_187728_s,
            0.0f);
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    private static modeleyeslug MODEL;

    public ItemSnakeSageMode() {
        super(MAT, 0, EntityEquipmentSlot.HEAD);
        setRegistryName("snake_sage_mode");
        this.func_77655_b("ninjagallery.snake_sage_mode");
        this.func_77625_d(1);
        this.func_77637_a(null);
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack stack, net.minecraft.entity.player.EntityPlayer player) {
        return false;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isRepairable() {
        return false;
    }

    @Override
    public String getArmorTexture(ItemStack stack, net.minecraft.entity.Entity entity,
            EntityEquipmentSlot slot, String type) {
        return "ninjagallery:textures/entity/sage/sagesnakehelmet.png";
    }

    @Override
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    public net.minecraft.client.model.ModelBiped getArmorModel(
            net.minecraft.entity.EntityLivingBase entityLiving,
            ItemStack stack,
            EntityEquipmentSlot armorSlot,
            net.minecraft.client.model.ModelBiped defaultModel) {
        // Unlike the other armor models here, no fields are copied from defaultModel, so every
        // wearer shares the one instance exactly as it was built.
        if (armorSlot != EntityEquipmentSlot.HEAD) {
            return defaultModel;
        }
        if (MODEL == null) {
            MODEL = new modeleyeslug();
        }
        return MODEL;
    }
}
