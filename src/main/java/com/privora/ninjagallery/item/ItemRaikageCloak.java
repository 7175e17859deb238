/*
 * Defines a chest armor piece that draws a custom cloak model instead of the standard armor
 * layers. It uses one armor material, built in the static block from fixed stats, and one texture
 * path for every slot. The client-only model is created on first use and shared by every wearer.
 * Its pose is refreshed from the default model on each call.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.model.raikagecloak;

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

public class ItemRaikageCloak extends ItemArmor {
   public static final ItemArmor.ArmorMaterial MAT;

   public ItemRaikageCloak() {
		super(MAT, 0, EntityEquipmentSlot.CHEST);
		this.setRegistryName("raikage_cloak");
		this.func_77655_b("ninjagallery.raikage_cloak");
		this.func_77625_d(1);
		this.func_77637_a(TabModTab.tab);
	}

	public boolean onDroppedByPlayer(ItemStack stack, EntityPlayer player) {
		return true;
	}

	public boolean func_77636_d(ItemStack stack) {
		return false;
	}

	public boolean isRepairable() {
		return false;
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) {
		// All three returns give the same texture, so the slot makes no difference to the result.
		if(slot == EntityEquipmentSlot.CHEST) return "ninjagallery:textures/entity/raikagecloak.png";
		if(slot == EntityEquipmentSlot.LEGS) return "ninjagallery:textures/entity/raikagecloak.png";
		return "ninjagallery:textures/entity/raikagecloak.png";
	}

	/**
	 * One instance serves every wearer, so any per-entity state must be copied onto it before it
	 * is returned.
	 */
	@SideOnly(Side.CLIENT)
	private static raikagecloak MODEL;

	@Override
	@SideOnly(Side.CLIENT)
	public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack stack, EntityEquipmentSlot armorSlot, ModelBiped defaultModel) {
		// Other slots keep the default model, so only chest and legs draw the cloak.
		if(armorSlot != EntityEquipmentSlot.CHEST && armorSlot != EntityEquipmentSlot.LEGS) return defaultModel;

		if(MODEL == null) MODEL = new raikagecloak();
		// Copies sneaking, riding, child and both arm poses from the default model. Because the
		// model is shared, skipping this would leave the previous wearer's pose on it.
		MODEL.field_78117_n = defaultModel.field_78117_n;
		MODEL.field_78093_q = defaultModel.field_78093_q;
		MODEL.field_78091_s = defaultModel.field_78091_s;
		MODEL.field_187076_m = defaultModel.field_187076_m;
		MODEL.field_187075_l = defaultModel.field_187075_l;
		return MODEL;

	}



	static {
		// Durability factor 33, damage reduction {3, 8, 6, 3} for feet, legs, chest and head,
		// enchantability 10 and toughness 2.0.
		MAT = EnumHelper.addArmorMaterial("RAIKAGE_CLOAK", "ninjagallery:raikagecloak", 33, new int[] {3, 8, 6, 3}, 10, SoundEvents.field_187716_o, 2.0F);
	}
}
