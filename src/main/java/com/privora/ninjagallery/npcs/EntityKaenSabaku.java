/*
 * Defines a hostile ninja mob that fights with orbs from a Shakuton item stack kept in its main
 * hand. Each server-side AI tick reads the live orb count from an int array in that stack's tag,
 * tops it up toward two orbs, and then picks an action by squared distance to the target: a ranged
 * shot between 5 and 24 blocks, or an eight-tick wind-up and blast inside 5 blocks. Every cast
 * spends chakra and is gated by tick-based cooldowns. Health, attack, cooldowns and cast power are
 * looked up in NPCBalanceConfigManager under one balance id, with the constants below as
 * fallbacks. A saved flag makes the config health apply, with a heal, only once.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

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
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemShakuton;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityKaenSabaku extends EntityNinjaMob.Base implements IMob {
	/**
	 * Key under which every balance lookup for this mob is made; the helpers below pass it with
	 * the given fallback to NPCBalanceConfigManager.
	 */
	private static final String BALANCE_ID = "kaensabaku";
	/**
	 * False until func_70636_d first writes the config stats; it is saved and read back with the
	 * entity's NBT.
	 */
	private boolean ngStatsApplied;
	private double hp(double fallback) { return NPCBalanceConfigManager.getHp(BALANCE_ID, fallback); }
	private double atk(double fallback) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, fallback); }
	private float p(String key, float fallback) { return NPCBalanceConfigManager.getPower(BALANCE_ID, key, fallback); }
	private int pi(String key, int fallback) { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, fallback); }
	private int cd(String key, int fallback) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, fallback); }

	/**
	 * Chakra costs per cast, passed to consumeChakra or compared with the chakra pathway amount.
	 */
	private static final double COST_ORB = 20.0;
	private static final double COST_SHOOT = 35.0;
	private static final double COST_BLAST = 60.0;

	/**
	 * Cooldown fallbacks in ticks, compared against field_70173_aa; 600 ticks between shots and
	 * 1000 between blasts unless the config overrides them.
	 */
	private static final int CD_ORB = 20;
	private static final int CD_SHOOT = 600;
	private static final int CD_BLAST = 1000;

	private static final float POWER_ORB = 1.0f;
	private static final float POWER_SHOOT = 1.2f;
	private static final float POWER_BLAST = 1.4f;
	/**
	 * Squared so they compare directly with func_70068_e: 25 to 576 is the shooting band, so a
	 * target 10 blocks away (100) is shot at and one 4 blocks away (16) gets the blast branch.
	 */
	private static final double DIST_SHOOT_MIN_SQ = 5.0D * 5.0D;
	private static final double DIST_SHOOT_MAX_SQ = 24.0D * 24.0D;
	private static final int BLAST_PREP_TICKS = 8;
	private static final int BLAST_MIN_ORBS = 2;
	/**
	 * Tag key of the int array whose length is taken as the orb count.
	 */
	private static final String BALLS_KEY = "SpawnedBallsId";
	
	/**
	 * Starting one cooldown in the past makes each cast available at tick 0, e.g. -600 + 600 = 0
	 * for the shot, as long as the config value doesn't change between this lookup and the later
	 * checks.
	 */
	private int lastOrbTick = -cd("ORB", CD_ORB);
	private int lastShootTick = -cd("SHOOT", CD_SHOOT);
	private int lastBlastTick = -cd("BLAST", CD_BLAST);
	private int blastPrepLeft = 0;
	/**
	 * Starts as the empty stack; ensureShakutonInHand replaces it before any cast reads it.
	 */
	private ItemStack shakutonStack = ItemStack.field_190927_a;

	public EntityKaenSabaku(World world) {
		super(world, 120, 22000f);
		this.func_70105_a(0.6f, 1.95f);
		this.field_70728_aV = 22;
		this.func_110163_bv();
	}

	// AI
	protected void func_184651_r() {
		super.func_184651_r();
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		// Melee runs alongside the orb casts, which are driven from func_70619_bc rather than from
		// these tasks.
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.08D, true));
		this.field_70714_bg.func_75776_a(2, new net.narutomod.entity.EntityNinjaMob.AILeapAtTarget(this, 0.8f));
		this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
		this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95D));
		this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
	}

	protected void func_110147_ax() {
		super.func_110147_ax();
		// Health and attack come from the balance config with 100 and 10 as fallbacks; the last
		// three values are fixed.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(100.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(10.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36D);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(22.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0D);
	}

	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance diff, @Nullable IEntityLivingData data) {
		data = super.func_180482_a(diff, data);
		// On spawn the stack is equipped first, since fillOrbsTo casts from it; ignoreCd lets up
		// to three orbs be made at once, each still paid for with chakra.
		ensureShakutonInHand();
		fillOrbsTo(3, true);
		return data;
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		// The procedure receives this mob and its world under the keys entity and world on every
		// call.
		HashMap<String, Object> deps = new HashMap<>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(deps);
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) this.func_70106_y();
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		// Skips everything below when field_72995_K is set, so orb state and casts change on only
		// one side.
		if (this.field_70170_p.field_72995_K) return;

		ensureShakutonInHand();

		int orbs = getOrbCount();
		EntityLivingBase tgt = this.func_70638_az();

		// Without a live target the mob still restocks to two orbs, cooldown permitting, and drops
		// any blast wind-up in progress.
		if (tgt == null || !tgt.func_70089_S()) {
			if (orbs < BLAST_MIN_ORBS) fillOrbsTo(BLAST_MIN_ORBS, false);
			blastPrepLeft = 0;
			return;
		}

		double distSq = this.func_70068_e(tgt);

		// orbs still holds the count read before this refill, so the shot test below uses the
		// earlier number.
		if (orbs < BLAST_MIN_ORBS && this.field_70173_aa >= this.lastOrbTick + cd("ORB", CD_ORB)) {
			fillOrbsTo(BLAST_MIN_ORBS, false);
		}

		if (distSq >= DIST_SHOOT_MIN_SQ && distSq <= DIST_SHOOT_MAX_SQ) {
			// Moving into the shooting band cancels a blast wind-up.
			blastPrepLeft = 0;
			// A shot needs at least one orb, an elapsed shot cooldown, and a successful chakra
			// payment, checked in that order; the cooldown is stamped only when all three pass.
			if (orbs > 0 && this.field_70173_aa >= this.lastShootTick + cd("SHOOT", CD_SHOOT) &&
					consumeChakra(COST_SHOOT)) {
				aimAt(tgt);
				this.func_70671_ap().func_75651_a(tgt, 30.0f, 30.0f);
				cast(ItemShakuton.SHOOT, p("SHOOT", POWER_SHOOT));
				this.lastShootTick = this.field_70173_aa;
			}
			return;
		}

		// Beyond 24 blocks neither branch matches and the tick ends with no cast.
		if (distSq < DIST_SHOOT_MIN_SQ) {
			if (orbs < BLAST_MIN_ORBS) {
				if (this.field_70173_aa >= this.lastOrbTick + cd("ORB", CD_ORB)) {
					fillOrbsTo(BLAST_MIN_ORBS, false);
					// Restocking here leaves the countdown at 4 or more; because it is then
					// positive, the next tick with two orbs skips the full wind-up and the blast
					// fires after 4 countdown ticks instead of 8.
					blastPrepLeft = Math.max(blastPrepLeft, BLAST_PREP_TICKS / 2);
				}
				return;
			}

			// Chakra is only read here, not spent, so nothing is paid during the wind-up.
			if (this.field_70173_aa < this.lastBlastTick + cd("BLAST", CD_BLAST) || net.narutomod.Chakra.pathway(this).getAmount() < COST_BLAST) {
				return;
			}

			// Wind-up tick. Navigation stops, the body faces the target, horizontal motion is
			// zeroed and an 8-tick countdown starts. The blast fires on the 8th following tick if
			// the target stays inside 5 blocks, and its chakra is paid then, once.
			if (blastPrepLeft <= 0) {
				this.func_70661_as().func_75499_g();
				aimAt(tgt);
				this.func_70671_ap().func_75651_a(tgt, 30.0f, 30.0f);
				this.field_70159_w = 0.0D;
				this.field_70179_y = 0.0D;
				blastPrepLeft = BLAST_PREP_TICKS;
				return;
			}

			// Stopping, turning and zeroing motion are repeated every countdown tick so the mob
			// holds its spot and facing until the blast.
			this.func_70661_as().func_75499_g();
			aimAt(tgt);
			this.func_70671_ap().func_75651_a(tgt, 30.0f, 30.0f);
			this.field_70159_w = 0.0D;
			this.field_70179_y = 0.0D;
			blastPrepLeft--;
			if (blastPrepLeft <= 0) {
				// The blast cooldown is stamped when the countdown ends, whatever consumeChakra
				// and cast return.
				consumeChakra(COST_BLAST);
				cast(ItemShakuton.BLAST, p("BLAST", POWER_BLAST));
				this.lastBlastTick = this.field_70173_aa;
			}
		}
	}

	/**
	 * Sets yaw and pitch directly. Example: a target straight along +z (dx 0, dz 1) gives atan2 of
	 * 90 degrees minus 90, so yaw 0; a target as high above the eyes as it is far away gives pitch
	 * -45.
	 */
	private void aimAt(EntityLivingBase t) {
		double dx = t.field_70165_t - this.field_70165_t;
		double dz = t.field_70161_v - this.field_70161_v;
		double dy = (t.field_70163_u + t.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
		double dist = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float)(Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0f;
        float pitch = (float)(-(Math.atan2(dy, dist) * 180.0D / Math.PI));
		this.field_70177_z = yaw;
		this.field_70759_as = yaw;
		this.field_70761_aq = yaw;
		this.field_70125_A = pitch;
	}

	/**
	 * After this call shakutonStack has a tag holding BALLS_KEY. A Shakuton stack already in the
	 * main hand is adopted as the cached stack; any other main-hand item is replaced by the cached
	 * one.
	 */
	private void ensureShakutonInHand() {
		if (shakutonStack.func_190926_b()) {
			shakutonStack = new ItemStack(net.narutomod.item.ItemShakuton.block);
			if (!shakutonStack.func_77942_o()) shakutonStack.func_77982_d(new NBTTagCompound());
		} else if (!shakutonStack.func_77942_o()) {
			shakutonStack.func_77982_d(new NBTTagCompound());
		}
		ItemStack cur = this.func_184582_a(EntityEquipmentSlot.MAINHAND);
		if (!cur.func_190926_b() && cur.func_77973_b() == net.narutomod.item.ItemShakuton.block) {
			shakutonStack = cur;
			if (!shakutonStack.func_77942_o()) shakutonStack.func_77982_d(new NBTTagCompound());
		} else {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, shakutonStack);
		}
		if (!shakutonStack.func_77978_p().func_74764_b(BALLS_KEY)) {
			shakutonStack.func_77978_p().func_74783_a(BALLS_KEY, new int[0]);
		}
	}

	/**
	 * Zero for an empty stack, a stack with no tag, or no array under the key.
	 */
	private int getOrbCount() {
		if (shakutonStack.func_190926_b() || !shakutonStack.func_77942_o()) return 0;
		int[] balls = shakutonStack.func_77978_p().func_74759_k(BALLS_KEY);
		return balls == null ? 0 : balls.length;
	}

	/**
	 * The count is reread after each successful cast, so the loop stops at the target, on a failed
	 * cast, or when chakra runs short. With ignoreCd false and a positive cooldown, stamping
	 * lastOrbTick stops the loop after one orb per call.
	 */
	private void fillOrbsTo(int targetCount, boolean ignoreCd) {
		int current = getOrbCount();
		while (current < targetCount && (ignoreCd || this.field_70173_aa >= this.lastOrbTick + cd("ORB", CD_ORB)) &&
				consumeChakra(COST_ORB)) {
			if (!cast(ItemShakuton.ORB, p("ORB", POWER_ORB))) {
				break;
			}
			this.lastOrbTick = this.field_70173_aa;
			current = getOrbCount();
		}
	}

	/**
	 * False for a missing jutsu or empty stack; otherwise makes sure the tag and orb array exist
	 * before handing the stack to createJutsu and returns its result.
	 */
	private boolean cast(ItemJutsu.JutsuEnum jutsuEnum, float power) {
		if (jutsuEnum == null || jutsuEnum.jutsu == null) return false;
		if (shakutonStack.func_190926_b()) return false;
		if (!shakutonStack.func_77942_o()) shakutonStack.func_77982_d(new NBTTagCompound());
		if (!shakutonStack.func_77978_p().func_74764_b(BALLS_KEY)) {
			shakutonStack.func_77978_p().func_74783_a(BALLS_KEY, new int[0]);
		}
		return jutsuEnum.jutsu.createJutsu(shakutonStack, this, power);
	}

	public boolean func_70097_a(DamageSource source, float amount) {
		// That one damage source constant is refused outright and never reaches the parent
		// handler.
		if (source == DamageSource.field_76379_h) return false;
		return super.func_70097_a(source, amount);
	}

	public boolean func_70601_bi() {
		// Spawning needs both the parent check and RareSpawnHelper; && skips the helper when the
		// parent already refuses.
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}

	
	/**
	 * Empty bodies replace the inherited versions of these two hooks, and the third always answers
	 * false.
	 */
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {}
	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {}
	protected boolean func_146066_aG() { return false; }
	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		// Saved, so a reloaded mob keeps its health rather than being healed as on its first update.
		compound.func_74757_a("NgStatsApplied", this.ngStatsApplied);
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K) return;

		// Each hp or atk lookup falls back to the attribute's current base value, or 4.0 when the
		// attack attribute is absent.
		double hpV = hp(this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111125_b());
		double atkV = atk(this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e) != null
				? this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);

		// Re-applies when the flag is unset or the base max health no longer equals the config
		// value. Example: base 100, config 150 and health 80 set the base to 150 and raise health
		// to 150; health above the new value is left as is.
		if (!ngStatsApplied || this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
			this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
			if (this.func_110143_aJ() < (float)hpV) this.func_70606_j((float)hpV);

			if (this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e) != null)
				this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);

			ngStatsApplied = true;
		}
	}

/**
 * Returns a new ResourceLocation for ninjagallery:entities/kaensabaku on each call.
 */
protected ResourceLocation func_184647_J() {
		return new ResourceLocation("ninjagallery", "entities/kaensabaku");
	}
}
