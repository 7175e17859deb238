/*
 * Sharingan dojutsu helmet with no protection values, shown in the mod's creative tab. It cannot
 * be dropped, shows no glint and cannot be repaired. The second jutsu key and the switch key
 * trigger Susanoo procedures, but only on the server. On the client it renders one shared snug
 * helmet model whose pose flags are copied from the default model on every call.
 */
package com.privora.ninjagallery.item;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.entity.EntitySusanooBase;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.procedure.ProcedureSusanoo;

// 目のマダラ
public class ItemMadaraEMS extends ItemDojutsu.Base {
	/**
	 * Durability, protection and toughness are all zero.
	 */
	public static final ItemArmor.ArmorMaterial MAT = EnumHelper.addArmorMaterial(
					"MadaraEMS", "ninjagallery:madaraems", 0, new int[]{0, 0, 0, 0}, 0, SoundEvents.field_187728_s, 0.0F);
	
	@SideOnly(Side.CLIENT)
    private static ItemDojutsu.ClientModel.ModelHelmetSnug MODEL;

    public ItemMadaraEMS() {
        super(MAT);
        this.setRegistryName("madaraems");
        this.func_77655_b("ninjagallery.madaraems");
        this.func_77625_d(1);
        this.func_77637_a(TabModTab.tab);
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
		return "ninjagallery:textures/entity/sage/madara.png";
    }

    @SideOnly(Side.CLIENT)
	@Override
    public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemstack, EntityEquipmentSlot armorSlot, ModelBiped _default) {
		if (armorSlot != EntityEquipmentSlot.HEAD)
			return _default;
		if (MODEL == null) {
			MODEL = new ItemDojutsu.ClientModel().new ModelHelmetSnug();
		}
		// The shared model is reused across wearers, so the default model's current flags are
		// copied in on each call. Without this, the helmet could keep the pose of whoever was
		// drawn before.
		MODEL.field_78117_n = _default.field_78117_n;
		MODEL.field_78093_q = _default.field_78093_q;
		MODEL.field_78091_s = _default.field_78091_s;
		MODEL.field_187076_m = _default.field_187076_m;
		MODEL.field_187075_l = _default.field_187075_l;
		return MODEL;
	}

	@Override
	public ItemDojutsu.Type getType() {
		return ItemDojutsu.Type.SHARINGAN;
	}

	/**
	 * Runs the Susanoo procedure on key release, not on press, and only on the server. It returns
	 * true in every case.
	 */
	@Override
	public boolean onJutsuKey2(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
        if (entity != null && entity.field_70170_p != null && !entity.field_70170_p.field_72995_K) {
            if (!is_pressed) {
                Map<String, Object> $_dependencies = Maps.newHashMap();
				$_dependencies.put("entity", entity);
				$_dependencies.put("world", entity.field_70170_p);
				ProcedureSusanoo.executeProcedure($_dependencies);
            }
            return true;
        }
        return true;
    }

	@Override
	public boolean onSwitchJutsuKey(boolean is_pressed, ItemStack stack, EntityPlayer entity) {
        if (entity != null && entity.field_70170_p != null && !entity.field_70170_p.field_72995_K) {
			if (entity.func_184187_bx() instanceof EntitySusanooBase) {
				if (!is_pressed) {
					ProcedureSusanoo.upgrade(entity);
				}
			} else {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

    @SideOnly(Side.CLIENT)
    @Override
	public void func_77624_a(ItemStack stack, @javax.annotation.Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        super.func_77624_a(stack, worldIn, tooltip, flagIn);
		// Adds a tooltip line naming the second special jutsu key as the Susanoo trigger.
		tooltip.add((TextFormatting.ITALIC + I18n.func_74838_a("key.mcreator.specialjutsu2") + ": " + TextFormatting.DARK_PURPLE + "Susanoo"));
    }
    
}
