/*
 * Adds a plant jutsu item whose one technique, the flower field, spawns an EntityPlantFlowerField
 * next to the caster. When a cast is attempted, executeJutsu reads base and per-power chakra costs
 * from ReleaseBalanceConfigManager. It charges the caster only after the FlowerField callback
 * reports success. getMaxPower uses the same two costs to cap charge power by the chakra the
 * caster has left. The callback sets the cooldown for non-creative players.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;
import com.privora.ninjagallery.entity.EntityPlantFlowerField;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.narutomod.Chakra;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.item.ItemJutsu;

public class ItemPlantRelease extends ItemJutsu.Base {
	/**
	 * Index 0 in the jutsu array; 500 is the per-power cost used when the config gives none.
	 */
	public static final ItemJutsu.JutsuEnum FLOWER_FIELD = new ItemJutsu.JutsuEnum(0, "flower_field", 'C', 500.0D, new FlowerField());

	public ItemPlantRelease() {
		super(ItemJutsu.JutsuEnum.Type.INTON, new ItemJutsu.JutsuEnum[]{FLOWER_FIELD});
		this.setRegistryName("plant_release");
		this.func_77655_b("plant_release");
		this.func_77637_a(TabModTab.tab);
		// A zero default; the real cooldown is applied by the callback after a successful cast.
		this.defaultCooldownMap[FLOWER_FIELD.index] = 0L;
	}

	/**
	 * Cost is base + per × power. With base 0, per 500 and power 1.5, it costs 750, and the cast
	 * needs at least 750 chakra.
	 */
	public boolean executeJutsu(ItemStack stack, EntityLivingBase entity, float power) {
		ItemJutsu.JutsuEnum j = this.getCurrentJutsu(stack);
		if (j == null) return false;
		Chakra.Pathway pw = Chakra.pathway(entity);
		double base = ReleaseBalanceConfigManager.getCastCost("plant_release", j.unlocalizedName, 0D);
		double per = ReleaseBalanceConfigManager.getCastCostPerPower("plant_release", j.unlocalizedName, j.chakraUsage);
		double d = base + per * power;
		if (power <= 0 || pw.getAmount() < d) return false;
		// Chakra is consumed only when the callback succeeds, so a cast refused on the client or
		// failing in the callback costs nothing.
		if (j.jutsu.createJutsu(stack, entity, power)) {
			pw.consume(d);
			return true;
		}
		return false;
	}

	@Override
	public float getMaxPower(ItemStack stack, EntityLivingBase entity) {
		ItemJutsu.JutsuEnum j = this.getCurrentJutsu(stack);
		if (j == null) return super.getMaxPower(stack, entity);
		double base = ReleaseBalanceConfigManager.getCastCost("plant_release", j.unlocalizedName, 0D);
		double per = ReleaseBalanceConfigManager.getCastCostPerPower("plant_release", j.unlocalizedName, j.chakraUsage);
		double amt = Chakra.pathway(entity).getAmount();
		float mp;
		if (per <= 0) mp = j.jutsu.getMaxPower();
		else {
			// Largest power the remaining chakra affords. With 800 chakra, base 100 and per 500,
			// this gives 1.4, which is under the callback's cap of 2.
			double v = (amt - base) / per;
			mp = (float)(v < 0 ? 0 : v);
			float hard = j.jutsu.getMaxPower();
			if (mp > hard) mp = hard;
		}
		return Math.min(mp, j.jutsu.getMaxPower());
	}

	/**
	 * Returning false stops the player from dropping this item.
	 */
	public boolean onDroppedByPlayer(ItemStack item, EntityPlayer player) {
		return false;
	}

	private static class FlowerField implements ItemJutsu.IJutsuCallback {
		public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
			// On the client world this returns false, so executeJutsu charges no chakra there.
			if (entity.field_70170_p.field_72995_K) return false;
			EntityPlantFlowerField e = new EntityPlantFlowerField(entity.field_70170_p, entity, power);
			entity.field_70170_p.func_72838_d(e);
			if (entity instanceof EntityPlayer) {
				EntityPlayer player = (EntityPlayer)entity;
				if (!player.func_184812_l_()) {
					// The cooldown defaults to 900 ticks and is never set for creative-mode
					// players.
					int cd = ReleaseBalanceConfigManager.getCooldownTicks("plant_release", ItemPlantRelease.FLOWER_FIELD.unlocalizedName, 900);
					ItemJutsu.setCurrentJutsuCooldown(stack, player, cd);
				}
			}
			return true;
		}

		public float getBasePower() {
			return 1.0F;
		}

		public float getPowerupDelay() {
			return 0.0F;
		}

		public float getMaxPower() {
			return 2.0F;
		}
	}
}
