/*
 * Defines a hostile ninja NPC whose health, attack, jutsu strengths and cooldowns are looked up in
 * NPCBalanceConfigManager under one balance id, with the class constants as fallbacks. On the
 * server, func_70619_bc sorts the target into a distance band and casts at most one jutsu per
 * call. A jutsu fires only when its cooldown has run out and consumeChakra accepts its cost.
 * Casting puts the matching element stack in the offhand and passes that stack to createJutsu.
 * func_70636_d rewrites base health and attack from config whenever configured health differs from
 * the base value, or when the stats have not yet been applied.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.Arrays;
import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMoveTowardsRestriction;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemDoton;
import net.narutomod.item.ItemFuton;
import net.narutomod.item.ItemJutsu;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

/**
 * Daichi Moro — Earth style: Sandwich, Earth Spears, Golem;
 * Wind style: Vacuum Blast, Windblade. Spawn rules: {@link RareSpawnHelper}.
 */
public class EntitiyDaichiMoro extends EntityNinjaMob.Base implements IMob {

	/**
	 * Every hp, atk, power and cooldown lookup uses this key, so config entries for this NPC must
	 * use it too.
	 */
	private static final String BALANCE_ID = "daichimoro";

	/**
	 * Stays false until func_70636_d first applies the configured stats. It is saved and loaded as
	 * NgStatsApplied.
	 */
	private boolean ngStatsApplied;

	/**
	 * P_ values are fallback strengths passed to createJutsu, C_ values are chakra costs passed to
	 * consumeChakra, and CD_ values are fallback cooldowns in the same units as field_70173_aa.
	 */
	private static final float P_SANDWICH = 3.5f;
	private static final float P_SPEARS = 4.0f;
	private static final float P_GOLEM = 2.0f;
	private static final float P_AIR = 2.0f;
	private static final float P_WBLADE = 3.0f;

	private static final double C_SANDWICH = 95.0;
	private static final double C_SPEARS = 22.0;
	private static final double C_GOLEM = 110.0;
	private static final double C_AIR = 20.0;
	private static final double C_WBLADE = 40.0;

	private static final int CD_SANDWICH = 960;
	private static final int CD_SPEARS = 360;
	private static final int CD_GOLEM = 960;
	private static final int CD_AIR = 300;
	private static final int CD_WBLADE = 400;

	/**
	 * Each helper passes BALANCE_ID and its argument as the fallback or default to
	 * NPCBalanceConfigManager.
	 */
	private double hp(double fallback) {
		return NPCBalanceConfigManager.getHp(BALANCE_ID, fallback);
	}

	private double atk(double fallback) {
		return NPCBalanceConfigManager.getAtk(BALANCE_ID, fallback);
	}

	private float p(String jutsu, float defaultBase) {
		return NPCBalanceConfigManager.getPower(BALANCE_ID, jutsu, defaultBase);
	}

	private int pi(String jutsu, int defaultBase) {
		return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, jutsu, defaultBase);
	}

	private int cd(String jutsuKey, int defaultBase) {
		return NPCBalanceConfigManager.getCooldown(BALANCE_ID, jutsuKey, defaultBase);
	}

	/**
	 * Each timer starts at minus its cooldown, so the first readiness test, field_70173_aa >= t +
	 * cd, becomes field_70173_aa >= 0 and passes straight away. For example, tSpears = -360 gives
	 * -360 + 360 = 0. The cooldown is read again at every check, so a config change made after
	 * construction can make that first cast early or late.
	 */
	private int tSandwich = -cd("SANDWICH", CD_SANDWICH);
	private int tSpears = -cd("SPEARS", CD_SPEARS);
	private int tGolem = -cd("GOLEM", CD_GOLEM);
	private int tAir = -cd("AIR", CD_AIR);
	private int tWblade = -cd("WBLADE", CD_WBLADE);

	/**
	 * ensureDoton and ensureFuton replace these empty stacks. The same stack objects are put in
	 * the offhand and passed to createJutsu.
	 */
	private ItemStack dotonStack = ItemStack.field_190927_a;
	private ItemStack futonStack = ItemStack.field_190927_a;

	public EntitiyDaichiMoro(World world) {
		super(world, 55, 14000.0);
		this.func_70105_a(0.6F, 1.95F);
		this.field_70728_aV = 16;
		this.func_110163_bv();
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// In these task lists a lower number wins, so swimming outranks melee, and wandering and
		// idle looking run only when nothing above them is active.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.1, true));
		this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.85F));
		this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0));
		this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95));
		this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
		// Targeting prefers whoever hurt it, then players, then villagers.
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		// The procedure receives the entity and the world through this name-keyed map.
		HashMap<String, Object> d = new HashMap<>();
		d.put("entity", this);
		d.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(d);
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
			this.func_70106_y();
		}
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Only health (fallback 165) and attack (fallback 10) go through config. The other three
		// attributes are fixed values.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(165.0));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(10.0));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(22.0);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0);
	}

	@Nullable
	@Override
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingData) {
		livingData = super.func_180482_a(difficulty, livingData);
		// If the kunai is not registered, the lookup returns null and the slot gets the empty
		// stack instead.
		this.func_184201_a(EntityEquipmentSlot.MAINHAND,
				Item.func_111206_d("narutomod:kunai") != null ? new ItemStack(Item.func_111206_d("narutomod:kunai")) : ItemStack.field_190927_a);
		ensureDoton();
		ensureFuton();
		// The offhand starts with the earth stack, and casting swaps it as needed.
		this.func_184201_a(EntityEquipmentSlot.OFFHAND, dotonStack);
		Arrays.fill(this.field_82174_bp, 0.0F);
		return livingData;
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		// The stacks are checked again on every call, so an emptied stack is rebuilt before any
		// cast.
		ensureDoton();
		ensureFuton();
		EntityLivingBase tgt = this.func_70638_az();
		if (tgt == null || !tgt.func_70089_S()) {
			return;
		}
		// Squared distance avoids a square root. Close is up to 6 (36), mid is over 6 up to 16
		// (256), and far is over 16 up to 32 (1024). At distance 10, distSq is 100, which is mid.
		// Beyond 32 no band is true and nothing is cast.
		double distSq = this.func_70068_e(tgt);
		boolean close = distSq <= 36.0;
		boolean mid = distSq > 36.0 && distSq <= 256.0;
		boolean far = distSq > 256.0 && distSq <= 1024.0;

		// Golem is tried first and returns, so while it is ready and affordable nothing else fires
		// that call. Because of the &&, chakra is only taken after the cooldown test passes. The
		// cast result is ignored, so the timer is set even when castDoton returns false.
		if ((close || mid) && this.field_70173_aa >= tGolem + cd("GOLEM", CD_GOLEM) && consumeChakra(C_GOLEM)) {
			setOffhandDoton();
			castDoton(ItemDoton.GOLEM, p("GOLEM", P_GOLEM));
			tGolem = this.field_70173_aa;
			return;
		}
		// At mid range, wind gets the first try ahead of the earth attacks. Windblade is tried
		// only when Vacuum Blast is still cooling down or consumeChakra refuses its cost.
		if (far || mid) {
			if (this.field_70173_aa >= tAir + cd("AIR", CD_AIR) && consumeChakra(C_AIR)) {
				setOffhandFuton();
				aimAt(tgt);
				castFuton(ItemFuton.VACUUMS, p("AIR", P_AIR));
				tAir = this.field_70173_aa;
				return;
			} else if (this.field_70173_aa >= tWblade + cd("WBLADE", CD_WBLADE) && consumeChakra(C_WBLADE)) {
				setOffhandFuton();
				aimAt(tgt);
				castFuton(ItemFuton.WINDBLADE, p("WBLADE", P_WBLADE));
				tWblade = this.field_70173_aa;
				return;
			}
		}
		// Reached at close range, or at mid range when neither wind jutsu fired. Spears are
		// preferred and Sandwich is the alternative. This is the last block, so the spears branch
		// needs no return.
		if (close || mid) {
			if (this.field_70173_aa >= tSpears + cd("SPEARS", CD_SPEARS) && consumeChakra(C_SPEARS)) {
				setOffhandDoton();
				aimAt(tgt);
				castDoton(ItemDoton.SPEARS, p("SPEARS", P_SPEARS));
				tSpears = this.field_70173_aa;
				this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
						SoundEvent.field_187505_a
								.func_82594_a(new ResourceLocation("narutomod:earthspears")),
						SoundCategory.PLAYERS, 1.0F, 1.0F);
			} else if (this.field_70173_aa >= tSandwich + cd("SANDWICH", CD_SANDWICH) && consumeChakra(C_SANDWICH)) {
				setOffhandDoton();
				aimAt(tgt);
				castDoton(ItemDoton.SANDWICH, p("SANDWICH", P_SANDWICH));
				tSandwich = this.field_70173_aa;
			}
		}
	}

	/**
	 * If the stack is empty, builds a one-item earth jutsu stack. Either way, it makes sure the
	 * stack carries an NBT compound, adding an empty one when none is present.
	 */
	private void ensureDoton() {
		if (this.dotonStack.func_190926_b()) {
			this.dotonStack = new ItemStack(ItemDoton.block, 1);
			if (!this.dotonStack.func_77942_o()) {
				this.dotonStack.func_77982_d(new NBTTagCompound());
			}
		} else if (!this.dotonStack.func_77942_o()) {
			this.dotonStack.func_77982_d(new NBTTagCompound());
		}
	}

	private void ensureFuton() {
		if (this.futonStack.func_190926_b()) {
			this.futonStack = new ItemStack(ItemFuton.block, 1);
			if (!this.futonStack.func_77942_o()) {
				this.futonStack.func_77982_d(new NBTTagCompound());
			}
		} else if (!this.futonStack.func_77942_o()) {
			this.futonStack.func_77982_d(new NBTTagCompound());
		}
	}

	/**
	 * Replaces the offhand only when it is empty or holds a different item. An earth jutsu item
	 * already there is kept even if it is not dotonStack, while castDoton always uses dotonStack.
	 */
	private void setOffhandDoton() {
		ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
		if (cur.func_190926_b() || cur.func_77973_b() != ItemDoton.block) {
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.dotonStack);
		}
	}

	private void setOffhandFuton() {
		ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
		if (cur.func_190926_b() || cur.func_77973_b() != ItemFuton.block) {
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.futonStack);
		}
	}

	/**
	 * Returns false when the enum or its jutsu is null, or when createJutsu throws anything.
	 * Callers ignore the result.
	 */
	private boolean castDoton(ItemJutsu.JutsuEnum jutsu, float strength) {
		try {
			return jutsu != null && jutsu.jutsu != null && jutsu.jutsu.createJutsu(this.dotonStack, this, strength);
		} catch (Throwable t) {
			return false;
		}
	}

	private boolean castFuton(ItemJutsu.JutsuEnum jutsu, float strength) {
		try {
			return jutsu != null && jutsu.jutsu != null && jutsu.jutsu.createJutsu(this.futonStack, this, strength);
		} catch (Throwable t) {
			return false;
		}
	}

	/** Turns body and head to face the target. */
	private void aimAt(EntityLivingBase target) {
		double dx = target.field_70165_t - this.field_70165_t;
		double dz = target.field_70161_v - this.field_70161_v;
		// dy adds func_70047_e() to both y values, so pitch is measured between those raised
		// points rather than between the base positions.
		double dy = (target.field_70163_u + target.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
		double dist = Math.sqrt(dx * dx + dz * dz);
		// atan2 measures from +x, and subtracting 90 makes a target straight along +z give yaw 0:
		// for dx=0 and dz=5, 90 - 90 = 0. The pitch is negated, so a target above gives a negative
		// pitch.
		float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
		float pitch = (float) -(Math.atan2(dy, dist) * 180.0D / Math.PI);
		this.field_70177_z = yaw;
		this.field_70759_as = yaw;
		this.field_70761_aq = yaw;
		this.field_70125_A = pitch;
		this.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
	}

	@Override
	public boolean func_70601_bi() {
		// RareSpawnHelper.canSpawn is consulted only when the inherited check passes, and both
		// must agree.
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}

	@Override
	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
	}

	@Override
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
	}

	@Override
	protected boolean func_146066_aG() {
		return false;
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		// Saved, so a reloaded mob keeps its health rather than being healed as on its first update.
		compound.func_74757_a("NgStatsApplied", this.ngStatsApplied);
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		// A compound without the NgStatsApplied key reads as false, so that mob is treated as not
		// yet stat-adjusted.
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		// With no config entry, hpV falls back to the current base value, so after the first call
		// the branch below stays closed. atkV falls back to 4.0 when the attack attribute is
		// absent.
		double hpV = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
				? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0);
		// Runs on the first server call or whenever configured health differs from the base value.
		// For example, with config 200 and base 165, the base becomes 200 and current health below
		// 200 is raised to 200. Attack is rewritten only inside this branch, so an attack-only
		// config change waits until health also differs or the flag is false.
		if (!ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
			// Health is only ever raised here, never lowered.
			if (this.func_110143_aJ() < (float) hpV) {
				this.func_70606_j((float) hpV);
			}
			if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
				this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
			}
			ngStatsApplied = true;
		}
	}

	@Override
	protected ResourceLocation func_184647_J() {
		return new ResourceLocation("ninjagallery", "entities/daichimoro");
	}
}
