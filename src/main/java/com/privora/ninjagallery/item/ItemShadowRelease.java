/*
 * Adds a shadow jutsu item with five techniques, each wrapped in its own callback. Two of them
 * build entities here, an imitation bind and a thrown fuma shuriken. The other three delegate to
 * jutsu objects from entity classes and add a cooldown. executeJutsu and getMaxPower share one
 * cost rule: base + per × power, read from ReleaseBalanceConfigManager under "shadow_release",
 * with each enum's chakra value as the default per-power cost. Chakra is taken only after a
 * callback returns true. Each callback sets its cooldown only for a player caster.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;
import com.privora.ninjagallery.entity.EntityNgShadowImitation;
import com.privora.ninjagallery.entity.EntityShadowImitationField;
import com.privora.ninjagallery.entity.EntityShadowPull;
import com.privora.ninjagallery.entity.EntityShadowStrangle;
import com.privora.ninjagallery.util.PlayerReviveCompat;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.RayTraceResult;
import net.narutomod.Chakra;
import net.narutomod.creativetab.TabModTab;
import net.narutomod.entity.EntityShadowImitation;
import net.narutomod.item.ItemFumaShuriken;
import net.narutomod.item.ItemJutsu;
import net.narutomod.procedure.ProcedureUtils;

public class ItemShadowRelease extends ItemJutsu.Base {
	/**
	 * The numbers 25, 8, 10, 8 and 12 are the default per-power costs passed to the config
	 * lookups.
	 */
	public static final ItemJutsu.JutsuEnum SHADOW_IMITATION = new ItemJutsu.JutsuEnum(0, "shadow_imitation", 'B', 25.0D, new ShadowImitationLowCost());
	public static final ItemJutsu.JutsuEnum SHADOW_CIRCLE = new ItemJutsu.JutsuEnum(1, "shadow_circle", 'A', 8.0D, new ShadowCircleCD());
	public static final ItemJutsu.JutsuEnum SHADOW_STRANGLE = new ItemJutsu.JutsuEnum(2, "shadow_strangle", 'A', 10.0D, new ShadowStrangleCD());
	public static final ItemJutsu.JutsuEnum SHADOW_PULL = new ItemJutsu.JutsuEnum(3, "shadow_pull", 'A', 8.0D, new ShadowPullCD());
	public static final ItemJutsu.JutsuEnum SHADOW_FUMA_CLONE = new ItemJutsu.JutsuEnum(4, "shadow_fuma_clone", 'A', 12.0D, new ShadowFumaClone());

	public ItemShadowRelease() {
		super(ItemJutsu.JutsuEnum.Type.INTON, new ItemJutsu.JutsuEnum[]{
				SHADOW_IMITATION,
				SHADOW_CIRCLE,
				SHADOW_STRANGLE,
				SHADOW_PULL,
				SHADOW_FUMA_CLONE
		});

		this.setRegistryName("shadow_release");
		this.func_77655_b("shadow_release");
		this.func_77637_a(TabModTab.tab);
		// Every default cooldown is zero; the callbacks set the cooldowns themselves after a
		// successful cast.
		this.defaultCooldownMap[SHADOW_IMITATION.index] = 0L;
		this.defaultCooldownMap[SHADOW_CIRCLE.index] = 0L;
		this.defaultCooldownMap[SHADOW_STRANGLE.index] = 0L;
		this.defaultCooldownMap[SHADOW_PULL.index] = 0L;
		this.defaultCooldownMap[SHADOW_FUMA_CLONE.index] = 0L;
	}

	/**
	 * Power must be positive and affordable. With base 0, per 25 and power 2, the cost is 50.
	 */
	public boolean executeJutsu(ItemStack stack, EntityLivingBase entity, float power) {
		ItemJutsu.JutsuEnum j = this.getCurrentJutsu(stack);
		if (j == null) return false;
		Chakra.Pathway pw = Chakra.pathway(entity);
		double base = ReleaseBalanceConfigManager.getCastCost("shadow_release", j.unlocalizedName, 0D);
		double per = ReleaseBalanceConfigManager.getCastCostPerPower("shadow_release", j.unlocalizedName, j.chakraUsage);
		double d = base + per * power;
		if (power <= 0 || pw.getAmount() < d) return false;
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
		double base = ReleaseBalanceConfigManager.getCastCost("shadow_release", j.unlocalizedName, 0D);
		double per = ReleaseBalanceConfigManager.getCastCostPerPower("shadow_release", j.unlocalizedName, j.chakraUsage);
		double amt = Chakra.pathway(entity).getAmount();
		float mp;
		if (per <= 0) mp = j.jutsu.getMaxPower();
		else {
			double v = (amt - base) / per;
			mp = (float)(v < 0 ? 0 : v);
			float hard = j.jutsu.getMaxPower();
			if (mp > hard) mp = hard;
		}
		return Math.min(mp, j.jutsu.getMaxPower());
	}

	public boolean onDroppedByPlayer(ItemStack item, EntityPlayer player) {return false;}

	private static class ShadowImitationLowCost implements ItemJutsu.IJutsuCallback {
		private static final String ECENTITYID = "ShadowImitationEntityIdKey";
		public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
			// Only an entity in the look direction within 60 blocks can be a target.
			RayTraceResult res = ProcedureUtils.objectEntityLookingAt(entity, 60.0D);
			if (res != null && res.field_72308_g instanceof EntityLivingBase) {
				EntityLivingBase target = (EntityLivingBase)res.field_72308_g;
				// Downed targets are refused, and refusing costs no chakra.
				if (PlayerReviveCompat.isDowned(target)) return false;
				// The ids of the caster's spawned shadow entities persist in its entity data. A
				// missing key gives an empty array, so the first cast starts from length 0.
				int[] oldintarray = entity.getEntityData().func_74759_k(ECENTITYID);
				// A new shadow is made only when the target still exists and no live shadow
				// already links this caster to it.
				if (!intarrayContains(entity, oldintarray, res.field_72308_g.func_145782_y())) {
					int[] newintarray = new int[oldintarray.length + 1];
					for (int i = 0; i < oldintarray.length; ++i) {
						newintarray[i] = oldintarray[i];
					}

					EntityShadowImitation.EC e = new EntityNgShadowImitation.EC(entity, target, SHADOW_IMITATION.chakraUsage);
					entity.field_70170_p.func_72838_d(e);
					// The new entity's id is appended, so later casts can find the binding.
					newintarray[oldintarray.length] = e.func_145782_y();
					entity.getEntityData().func_74783_a(ECENTITYID, newintarray);
					return true;
				}
			}
			return false;
		}

		// True when the target is gone, or an active shadow already binds owner and target
		private static boolean intarrayContains(EntityLivingBase owner, int[] intarray, int targetId) {
			Entity target = owner.field_70170_p.func_73045_a(targetId);
			// A missing or dead target returns true, so the caller makes no new shadow.
			if (!(target instanceof EntityLivingBase) || target.field_70128_L) return true;
			for (int i = 0; i < intarray.length; ++i) {
				Entity e = owner.field_70170_p.func_73045_a(intarray[i]);
				if (e instanceof EntityNgShadowImitation.EC) {
					EntityNgShadowImitation.EC si = (EntityNgShadowImitation.EC)e;
					// An EC counts only when it binds this target to this owner. Ids that no longer
					// resolve to an EC are skipped.
					if (si != null && !si.field_70128_L && si.getTarget() == target && si.getUser() == owner) return true;
				}
			}
			return false;
		}
	}

	private static class ShadowCircleCD implements ItemJutsu.IJutsuCallback {
		private final EntityShadowImitationField.Jutsu impl = new EntityShadowImitationField.Jutsu();
		public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
			// The circle gets a third of the charged power; a power of 1.5 reaches it as 0.5.
			boolean ok = impl.createJutsu(stack, entity, power * (1f/3f));
			if (ok && entity instanceof EntityPlayer) {
				int cd = ReleaseBalanceConfigManager.getCooldownTicks(
						"shadow_release", "shadow_circle", 1000);
				// The cooldown defaults to 1000 ticks and is set only when the delegate succeeds.
				ItemJutsu.setCurrentJutsuCooldown(stack, cd);
			}
			return ok;
		}
		/**
		 * The power limits and activation state come from the delegate, so getMaxPower reports its
		 * cap.
		 */
		public float getBasePower(){return impl.getBasePower();}
		public float getPowerupDelay(){return impl.getPowerupDelay();}
		public float getMaxPower(){return impl.getMaxPower();}
		public boolean isActivated(ItemStack stack){return impl.isActivated(stack);}
		public boolean isActivated(EntityLivingBase entity){return impl.isActivated(entity);}
		public void deactivate(EntityLivingBase entity){impl.deactivate(entity);}
	}

	private static class ShadowStrangleCD implements ItemJutsu.IJutsuCallback {
		private final EntityShadowStrangle.EntityShadowStrangleJutsu impl =
				new EntityShadowStrangle.EntityShadowStrangleJutsu();
		public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
			boolean ok = impl.createJutsu(stack, entity, power);
			if (ok && entity instanceof EntityPlayer) {
				int cd = ReleaseBalanceConfigManager.getCooldownTicks(
						"shadow_release", SHADOW_STRANGLE.unlocalizedName, 1200);
				// The cooldown defaults to 1200 ticks and is set only for a player after a
				// successful strangle.
				ItemJutsu.setCurrentJutsuCooldown(stack, (EntityPlayer)entity, cd);
			}
			return ok;
		}
		public float getBasePower(){return impl.getBasePower();}
		public float getPowerupDelay(){return impl.getPowerupDelay();}
		public float getMaxPower(){return impl.getMaxPower();}
		public boolean isActivated(ItemStack stack){return impl.isActivated(stack);}
		public boolean isActivated(EntityLivingBase entity){return impl.isActivated(entity);}
		public void deactivate(EntityLivingBase entity){impl.deactivate(entity);}
	}

	private static class ShadowPullCD implements ItemJutsu.IJutsuCallback {
		private final EntityShadowPull.Jutsu impl = new EntityShadowPull.Jutsu();
		public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
			boolean ok = impl.createJutsu(stack, entity, power);
			if (ok && entity instanceof EntityPlayer) {
				int cd = ReleaseBalanceConfigManager.getCooldownTicks(
						"shadow_release", SHADOW_PULL.unlocalizedName, 900);
				// The cooldown defaults to 900 ticks.
				ItemJutsu.setCurrentJutsuCooldown(stack, (EntityPlayer)entity, cd);
			}
			return ok;
		}
		public float getBasePower(){return impl.getBasePower();}
		public float getPowerupDelay(){return impl.getPowerupDelay();}
		public float getMaxPower(){return impl.getMaxPower();}
		public boolean isActivated(ItemStack stack){return impl.isActivated(stack);}
		public boolean isActivated(EntityLivingBase entity){return impl.isActivated(entity);}
		public void deactivate(EntityLivingBase entity){impl.deactivate(entity);}
	}

	private static class ShadowFumaClone implements ItemJutsu.IJutsuCallback {
		public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
			// On the client world this returns false, so no chakra is charged and no shuriken is
			// spawned there.
			if (entity.field_70170_p.field_72995_K) return false;
			ItemFumaShuriken.EntityArrowCustom arrow = new ItemFumaShuriken.EntityArrowCustom(entity.field_70170_p, entity);
			// The shuriken is launched along the caster's look vector at speed 2.4 with no spread.
			arrow.func_70186_c(entity.func_70040_Z().field_72450_a, entity.func_70040_Z().field_72448_b, entity.func_70040_Z().field_72449_c, 2.4F, 0.0F);
			arrow.func_174810_b(true);
			arrow.func_70243_d(false);
			double base = ReleaseBalanceConfigManager.getDamage("shadow_release", SHADOW_FUMA_CLONE.unlocalizedName, 13.0D);
			// Power is clamped to 0.5–2.0 before scaling. With the callback's cap of 1.0 and the
			// default 13 damage, power 0.4 gives 6.5 and power 1 gives 13.
			arrow.func_70239_b(base * (double) Math.max(0.5F, Math.min(2.0F, power)));
			arrow.func_70240_a(0);
			// Players cannot pick the shuriken up.
			arrow.field_70251_a = EntityArrow.PickupStatus.DISALLOWED;
			// The "NGShadowFuma" tag goes into the projectile's entity data so other code can
			// recognise this shuriken.
			arrow.getEntityData().func_74757_a("NGShadowFuma", true);
			entity.field_70170_p.func_72838_d(arrow);
			// The pitch is 1 / (r × 0.5 + 1) with r in [0, 1), so it falls in (0.667, 1].
			entity.field_70170_p.func_184148_a(null, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:gunbaiwind")), SoundCategory.NEUTRAL, 1.0F, 1.0F / (entity.func_70681_au().nextFloat() * 0.5F + 1.0F));
			if (entity instanceof EntityPlayer) {
				// The cooldown defaults to 240 ticks and is set only for player casters.
				int cd = ReleaseBalanceConfigManager.getCooldownTicks("shadow_release", SHADOW_FUMA_CLONE.unlocalizedName, 240);
				ItemJutsu.setCurrentJutsuCooldown(stack, (EntityPlayer)entity, cd);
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
			return 1.0F;
		}
	}
}
