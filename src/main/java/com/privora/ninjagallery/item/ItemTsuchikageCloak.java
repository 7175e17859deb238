/*
 * Defines a chest armor item with real protection values. It can be dropped and reports false from
 * isRepairable and func_77636_d. Its fixed texture is drawn on a shared tsuchikagecloak model that
 * takes five fields from the default model on each render call.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.model.tsuchikagecloak;

import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class ItemTsuchikageCloak extends ItemArmor {
    /**
     * The material has durability factor 33, reductions of 3, 8, 6 and 3 per slot, enchantability
     * 10 and toughness 2.0. It is passed to the super constructor with render index 0 for the
     * CHEST slot.
     */
    public static final ArmorMaterial MAT = net.minecraftforge.common.util.EnumHelper.addArmorMaterial(
            "TSUCHIKAGE_CLOAK",
            "ninjagallery:tsuchikagecloak",
            33,
            new int[]{3, 8, 6, 3},
            10,
            SoundEvents.field_187716_o,
            2.0f);
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    private static tsuchikagecloak MODEL;

    public ItemTsuchikageCloak() {
        super(MAT, 0, EntityEquipmentSlot.CHEST);
        setRegistryName("tsuchikage_cloak");
        this.func_77655_b("ninjagallery.tsuchikage_cloak");
        this.func_77625_d(1);
        this.func_77637_a(net.narutomod.creativetab.TabModTab.tab);
    }

    /**
     * Returns true, so unlike the two zero-material items this cloak can be dropped normally.
     */
    @Override
    public boolean onDroppedByPlayer(ItemStack stack, net.minecraft.entity.player.EntityPlayer player) {
        return true;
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
        // Every slot, including the fallback, resolves to the same texture path, so any texture
        // change must be made at all three returns.
        if (slot == EntityEquipmentSlot.CHEST) {
            return "ninjagallery:textures/entity/tsuchikagecloak.png";
        }
        if (slot == EntityEquipmentSlot.LEGS) {
            return "ninjagallery:textures/entity/tsuchikagecloak.png";
        }
        return "ninjagallery:textures/entity/tsuchikagecloak.png";
    }

    @Override
    @net.minecraftforge.fml.relauncher.SideOnly(net.minecraftforge.fml.relauncher.Side.CLIENT)
    public net.minecraft.client.model.ModelBiped getArmorModel(
            net.minecraft.entity.EntityLivingBase entityLiving,
            ItemStack stack,
            EntityEquipmentSlot armorSlot,
            net.minecraft.client.model.ModelBiped defaultModel) {
        // LEGS is accepted here as well as CHEST, although the constructor only binds the item to
        // CHEST.
        if (armorSlot != EntityEquipmentSlot.CHEST
                && armorSlot != EntityEquipmentSlot.LEGS) {
            return defaultModel;
        }
        if (MODEL == null) {
            MODEL = new tsuchikagecloak();
        }
        // The five fields are copied on each call because a single static model is shared by all
        // wearers, and without the copy it would keep the last entity's values.
        MODEL.field_78117_n = defaultModel.field_78117_n;
        MODEL.field_78093_q = defaultModel.field_78093_q;
        MODEL.field_78091_s = defaultModel.field_78091_s;
        MODEL.field_187076_m = defaultModel.field_187076_m;
        MODEL.field_187075_l = defaultModel.field_187075_l;
        return MODEL;
    }
}
