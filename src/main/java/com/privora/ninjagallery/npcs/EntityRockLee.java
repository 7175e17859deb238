/*
 * Defines a ninja mob that fights in melee with the Eight Gates item and opens more gates as its
 * health falls. On the server, each living update applies the configured health and attack and
 * keeps the item in the main hand. Every 20 ticks it picks a target gate from health thresholds
 * and per-gate cooldowns, and ensureOpenTo then keeps using or releases the item to reach that
 * gate. Once gate 7 is open, a 1% roll every 600 ticks can raise the target to 8. Reaching gate 8
 * casts Night Guy once, which spawns the dragon, closes the gates and kills the mob.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.HashMap;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemEightGates;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityRockLee extends EntityNinjaMob.Base {

	/**
	 * Key used for all config lookups of this mob.
	 */
	private static final String BALANCE_ID = "rocklee";

	/**
	 * Set once configured stats are written; persisted in NBT.
	 */
	private boolean ngStatsApplied;

	private double hp(double base){return NPCBalanceConfigManager.getHp(BALANCE_ID,base);}
	private double atk(double base){return NPCBalanceConfigManager.getAtk(BALANCE_ID,base);}
	private float p(String key,float base){return NPCBalanceConfigManager.getPower(BALANCE_ID,key,base);}
	private int pi(String key,int base){return NPCBalanceConfigManager.getPowerInt(BALANCE_ID,key,base);}
	private int cd(String key,int base){return NPCBalanceConfigManager.getCooldown(BALANCE_ID,key,base);}

	// AI check cadence
	private static final int CHECK_INTERVAL_TICKS = 20;
	/**
	 * Counts server updates up to CHECK_INTERVAL_TICKS, so gate decisions run once per 20 updates.
	 */
	private int tickSinceCheck = 0;

	// Hidden extras state
	private float targetGate = 3.0F;
	/**
	 * Guards Night Guy so it runs once per instance; this flag is not written to NBT.
	 */
	private boolean didNightGuy = false;

	// Phase boundaries
	private static final double T4 = 0.85; // Gate 4
	/**
	 * Thresholds are fractions of max health; for example, with 350 max, gate 6 unlocks at 175
	 * health or less.
	 */
	private static final double T5 = 0.70; // Gate 5
	private static final double T6 = 0.50; // Gate 6
	private static final double T7 = 0.30; // Gate 7 with 1% check to 8
	/**
	 * Gates 4 and 5 share nextUpgrade45Tick, so the 100-tick cooldown set by one also delays the
	 * other.
	 */
	private static final int UP_COOLDOWN_45 = 100; // 5s @ 20 TPS
	private static final int UP_COOLDOWN_6 = 200; // 10s
	private static final int UP_COOLDOWN_7 = 400; // 20s
	private static final int UP_CHECK_8 = 600; // 30s
	/**
	 * All next-allowed ticks start at 0, so the first qualifying check can upgrade at once.
	 */
	private int nextUpgrade45Tick = 0;
	private int nextUpgrade6Tick = 0;
	private int nextUpgrade7Tick = 0;
	private int nextCheck8Tick = 0;

	public EntityRockLee(World world) {
		super(world, 100, 22000.0D);
		func_70105_a(0.6f, 1.95f);
		this.field_70728_aV = 22;
		this.func_110163_bv();
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		HashMap<String, Object> deps = new HashMap<>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(deps);
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) { this.func_70106_y(); }
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		// The only target task added here is retaliation against whatever hurt the mob.
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.35D, true));
		this.field_70714_bg.func_75776_a(2, new EntityAIWander(this, 1.05D));
		this.field_70714_bg.func_75776_a(3, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(4, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[] {}));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(350.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(20.0D));
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(20.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.24D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.3D);
	}

	@Override
	protected void func_180481_a(DifficultyInstance difficulty) {
		super.func_180481_a(difficulty);
		// Spawn gear puts the Eight Gates in the main hand and clears the off hand.
		this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemEightGates.block));
		this.func_184201_a(EntityEquipmentSlot.OFFHAND, ItemStack.field_190927_a);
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
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K) {
			return;
		}

		// Apply configured stats to this instance
		double baseHp = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		// Configured values come from the current base values; attack falls back to 4.0 when
		// missing.
		double baseAtk = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
		// Health is only raised to the new maximum, never lowered.
		if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != baseHp) {
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(baseHp);
			if (this.func_110143_aJ() < (float) baseHp)
				this.func_70606_j((float) baseHp);
					if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
						this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(baseAtk);
			this.ngStatsApplied = true;
		}

		if (this.field_70170_p.field_72995_K) {
			return;
		}

		// Ensure weapon equipped
		if (this.func_184614_ca().func_77973_b() != ItemEightGates.block) {
			// getGateOpened reads the main-hand stack, so a swapped weapon would read as gate 0.
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemEightGates.block));
		}

			// Gates are closed again: reset the target so escalation can restart
			if (this.getGateOpened() < 3.0F) {
			// A gate below 3 also covers the case of no Eight Gates item, since getGateOpened then
			// reports 0.
			this.targetGate = 3.0F;
		}

			// Cadence for phase decisions
		if (++this.tickSinceCheck >= CHECK_INTERVAL_TICKS) {
			this.tickSinceCheck = 0;

			// Target gate decision based on HP and cooldown; emulate open/release to enforce target
			double hpPct = this.func_110143_aJ() / Math.max(1.0F, this.func_110138_aP());
				// Max health is clamped to at least 1 to avoid dividing by zero.
				int now = this.field_70173_aa;
				float current = this.getGateOpened();

			// 4: <=85% HP (5s cooldown)
			if (hpPct <= T4 && now >= this.nextUpgrade45Tick && this.targetGate < 4.0F) {
					// The checks run in ascending order within one pass. For example, at 43%
					// health with every cooldown at 0, gate 4 is set and pushes the shared
					// cooldown ahead, gate 5 is skipped, and gate 6 is set, so the target jumps
					// from 3 to 6 in one pass.
					this.targetGate = 4.0F;
				this.nextUpgrade45Tick = now + UP_COOLDOWN_45;
			}
				// 5: <=70% HP (5s cooldown)
				if (hpPct <= T5 && now >= this.nextUpgrade45Tick && this.targetGate < 5.0F) {
					this.targetGate = 5.0F;
				this.nextUpgrade45Tick = now + UP_COOLDOWN_45;
			}
				// 6: <=50% HP (10s cooldown)
				if (hpPct <= T6 && now >= this.nextUpgrade6Tick && this.targetGate < 6.0F) {
					this.targetGate = 6.0F;
				this.nextUpgrade6Tick = now + UP_COOLDOWN_6;
			}
				// 7: <=30% HP (20s cooldown)
				if (hpPct <= T7 && now >= this.nextUpgrade7Tick && this.targetGate < 7.0F) {
					this.targetGate = 7.0F;
				this.nextUpgrade7Tick = now + UP_COOLDOWN_7;
			}
				// 8 eligibility check window (30s cadence), separate from 20s gate-7 gating
				if (current >= 7.0F && now >= this.nextCheck8Tick && this.targetGate < 8.0F) {
					// This uses the gate actually open, not the target, and restarts the 600-tick
					// window whether or not the roll succeeds.
					this.nextCheck8Tick = now + UP_CHECK_8;
				if (this.field_70146_Z.nextFloat() < 0.01F)
					this.targetGate = 8.0F;
			}

			// Enforce opening to target gate
				ensureOpenTo(Math.min(this.targetGate, 8.0F));

			// Night Guy path: at Gate 8, cast Night Guy once
			if (!this.didNightGuy && this.getGateOpened() >= 8.0F) {
				// Night Guy runs only when the item reports gate 8 or higher, not merely when it
				// is the target.
				this.didNightGuy = true;
				tryNightGuyOnTarget();
			}
		}
	}

	/**
	 * While the open gate is below the desired one, with 0.001 of slack for float error, the mob
	 * calls func_70095_a(true) and keeps using the main-hand item. Once the gate is reached, it
	 * stops using the item and clears that flag. ItemStack hs is refreshed after re-equipping but
	 * is not read afterwards.
	 */
	private void ensureOpenTo(float desired) {
		ItemStack hs = this.func_184614_ca();
		if (hs.func_77973_b() != ItemEightGates.block) {
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemEightGates.block));
			hs = this.func_184614_ca();
		}
		float op = this.getGateOpened();
		if (op + 0.001F < desired) {
			if (!this.func_184587_cr()) {
				this.func_70095_a(true);
				this.func_184598_c(EnumHand.MAIN_HAND);
			}
		} else {
			if (this.func_184587_cr())
				this.func_184602_cy();
			if (this.func_70093_af())
				this.func_70095_a(false);
		}
	}

	/**
	 * Returns the gate count stored on the held Eight Gates stack, or 0 for any other item.
	 */
	private float getGateOpened() {
		ItemStack hs = this.func_184614_ca();
		if (hs.func_77973_b() == ItemEightGates.block)
			return ((ItemEightGates.RangedItem) hs.func_77973_b()).getGateOpened(hs);
		return 0.0F;
	}

	/**
	 * Faces the target along the unit vector between positions, with yaw from atan2(-x, z) and
	 * pitch from asin(y). Night Guy is then cast whether or not a target exists.
	 */
	private void tryNightGuyOnTarget() {
		if (this.func_70638_az() != null && this.func_70638_az().func_70089_S()) {
		// Snap to target
				Vec3d to = this.func_70638_az().func_174791_d().func_178788_d(this.func_174791_d()).func_72432_b();
				this.field_70177_z = (float) Math.toDegrees(Math.atan2(-to.field_72450_a, to.field_72449_c));
				this.field_70125_A = (float) -Math.toDegrees(Math.asin(to.field_72448_b));
		}
				tryNightGuy();
			}

			/**
			 * Spawns the dragon owned by this mob, then calls ItemEightGates.closeGates through
			 * reflection; any failure there is silently ignored.
			 */
			private void tryNightGuy() {
				// spawn dragon directly and close gates
		this.field_70170_p.func_72838_d(new ItemEightGates.EntityNGDragon(this));
		// ensure gates close immediately
					try {
				java.lang.reflect.Method m = ItemEightGates.class.getDeclaredMethod("closeGates", net.minecraft.entity.EntityLivingBase.class);
						m.invoke(null, this);
					} catch (Throwable t) {
					}
		// Night Guy costs the user's life
		this.func_70606_j(1.0F);
		// Health is set to 1 before a hit of Float.MAX_VALUE, so the mob dies after the cast.
		this.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
	}

	/**
	 * From gate 6 up, each hit whose source reports false from func_76363_c is reduced by 1 and
	 * floored at 0; for example, 5 becomes 4 and 0.5 becomes 0.
	 */
	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		float modifiedAmount = amount;
		if (this.getGateOpened() >= 6.0F) {
			if (!source.func_76363_c()) {
				modifiedAmount = Math.max(0.0F, amount - 1.0F);
			}
		}
		return super.func_70097_a(source, modifiedAmount);
	}

	/**
	 * Natural spawning needs both the base checks and RareSpawnHelper.canSpawn.
	 */
	@Override
	public boolean func_70601_bi() {
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}

	/**
	 * Both drop hooks have empty bodies, so the base drop code does not run.
	 */
	@Override
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
	}

	@Override
	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
	}

	/**
	 * The hook always returns false for this mob.
	 */
	@Override
	protected boolean func_146066_aG() {
		return false;
	}

	/**
	 * Loot table location for this mob.
	 */
	@Override
	protected ResourceLocation func_184647_J() {
		return new ResourceLocation("ninjagallery", "entities/rocklee");
	}
}
