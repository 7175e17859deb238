/*
 * Defines a hostile water-style ninja mob whose health, attack and jutsu power and cooldowns come
 * from NPCBalanceConfigManager under one balance id, with this class's constants passed as
 * fallbacks. Vanilla goal and target tasks handle movement and melee, while func_70619_bc runs on
 * the server, keeps a Suiton stack in the offhand, and picks a jutsu by squared distance to the
 * current target. Every cast must pass its own cooldown, a shared 20-tick gap and consumeChakra,
 * in that order. func_70636_d keeps the health and attack attributes in step with the config, and
 * an NBT flag records whether that has already happened.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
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
import net.narutomod.entity.EntityWaterStream;
import net.narutomod.item.ItemAnbuSword;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemSuiton;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

/**
 * Haten Jiro — water-style ninja NPC, plays at medium distance like a thrower.
 *
 * Signature jutsus (per-jutsu cooldowns, water ninja):
 *   - Water Bullet    (mid range, 4–20 blocks) — water stream
 *   - Water Bomb      (mid range, 4–20 blocks) — Suiton water bomb
 *   - Acid Scatter    (close range, up to 12 blocks) — Suiton acid spit
 *
 * Jutsu power and cooldowns are read through NPCBalanceConfigManager
 * (entries: WATER_BULLET, WATER_BOMB, ACID_SCATTER).
 */
public class EntityJiroHaten extends EntityNinjaMob.Base implements IMob {

	private static final String BALANCE_ID = "jirohaten";
	/**
	 * Each helper forwards BALANCE_ID, and for the jutsu helpers a key such as "WATER_BOMB", to
	 * NPCBalanceConfigManager along with the value fb supplied by the caller.
	 */
	private double hp(double fb)  { return NPCBalanceConfigManager.getHp(BALANCE_ID, fb); }
	private double atk(double fb) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, fb); }
	/**
	 * Set to true once func_70636_d has written the configured stats, and saved to and read from
	 * NBT under "NgStatsApplied".
	 */
	private boolean ngStatsApplied;
	private float   p(String k, float fb)       { return NPCBalanceConfigManager.getPower(BALANCE_ID, k, fb); }
	private int     pi(String k, int fb)        { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, k, fb); }
	private int     cd(String k, int fb)        { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, k, fb); }

	// ---- Signature jutsu — power/cooldown — config-overridable ----
	private static final float  POWER_WATER_BULLET    = 8.5f;
	/**
	 * Chakra costs go to consumeChakra only after the cooldown check passes, so chakra is never
	 * spent on a jutsu that is still cooling down.
	 */
	private static final double CHAKRA_WATER_BULLET   = 10.0;
	private static final int    CD_WATER_BULLET       = 560;

	private static final float  POWER_WATER_BOMB      = 1.2f;
	private static final double CHAKRA_WATER_BOMB     = 30.0;
	private static final int    CD_WATER_BOMB         = 500;

	private static final float  POWER_ACID_SCATTER    = 3.5f;
	private static final double CHAKRA_ACID_SCATTER   = 25.0;
	private static final int    CD_ACID_SCATTER       = 600;

	// ---- Distance gates (squared) ----
	// Melee is left to EntityAIAttackMelee; jutsus are chosen by distance.
	private static final double DIST_WATER_MIN_SQ  = 4.0 * 4.0;     // 16
	private static final double DIST_WATER_MAX_SQ  = 20.0 * 20.0;   // 400

	private static final double DIST_ACID_MAX_SQ   = 12.0 * 12.0;   //144

	/**
	 * Starting at minus the cooldown makes each jutsu ready at once: with a cooldown of 560, the
	 * check 0 >= -560 + 560 holds on the first update. The -40 start likewise satisfies the
	 * 20-tick shared gap immediately.
	 */
	private int lastWaterBulletTick = -cd("WATER_BULLET", CD_WATER_BULLET);
	private int lastWaterBombTick   = -cd("WATER_BOMB", CD_WATER_BOMB);
	private int lastAcidTick        = -cd("ACID_SCATTER", CD_ACID_SCATTER);
	private int lastAnyJutsuTick    = -40;

	/**
	 * Cached Suiton stack handed to every Water Bomb and Acid Scatter cast; ensureSuitonInOffhand
	 * keeps it and the offhand slot pointing at the same stack.
	 */
	private ItemStack suitonStack = ItemStack.field_190927_a;

	public EntityJiroHaten(World world) {
		super(world, 60, 8000.0);
		this.func_70105_a(0.6F, 1.95F);
		this.field_70728_aV = 16;
		this.func_110163_bv();
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// Goal priorities run lower numbers first, so swimming and melee take precedence over
		// leaping, wandering and looking around.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.08D, true));
		this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.8f));
		this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
		this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95D));
		this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
		// Targeting prefers whoever last hurt this mob, then the nearest player, then the nearest
		// villager.
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
				this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));

	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// These two attributes get the same hp and atk lookups that func_70636_d later rewrites at
		// runtime.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(80.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(7.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36D);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(10.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
	}

	@Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
		livingdata = super.func_180482_a(difficulty, livingdata);
		// Equips the sword and Suiton at spawn; ensureSuitonInOffhand also runs on every AI
		// update, so the offhand is restored later if it changes.
		this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemAnbuSword.block));
		ensureSuitonInOffhand();
		Arrays.fill(this.field_82174_bp, 0.0F);
		return livingdata;
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		// The procedure receives this mob and its world through a dependency map that is rebuilt
		// on every call.
		HashMap dependencies = new HashMap();
		dependencies.put("entity", this);
		dependencies.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(dependencies);
		// The mob removes itself while the world difficulty is peaceful.
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
			this.func_70106_y();
		}
	}

	private boolean canCastAnyJutsu() {
		// Enforces a shared 20-tick gap between any two jutsus: after a cast at 100, the next one
		// can start at 120.
		return this.field_70173_aa >= this.lastAnyJutsuTick + 20;
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		// Jutsu logic runs only on the server side.
		if (this.field_70170_p.field_72995_K)
			return;

		// Runs before the target checks so the offhand is restored even when there is no target.
		ensureSuitonInOffhand();

		EntityLivingBase tgt = this.func_70638_az();
		if (tgt == null || !tgt.func_70089_S())
			return;
		// Squared distance avoids a square root and is compared against the squared constants
		// above.
		double distSq = this.func_70068_e(tgt);

		// Water jutsus — keep mid-range, allow close interactions
		if (distSq >= DIST_WATER_MIN_SQ && distSq <= DIST_WATER_MAX_SQ) {
			if (!canCastAnyJutsu()) return;
			// Water Bomb has priority. If it is on cooldown, or consumeChakra refuses it, Water
			// Bullet is tried in the same update.
			boolean bombReady   = this.field_70173_aa >= this.lastWaterBombTick + cd("WATER_BOMB", CD_WATER_BOMB);
			boolean bulletReady = this.field_70173_aa >= this.lastWaterBulletTick + cd("WATER_BULLET", CD_WATER_BULLET);
			if (bombReady && consumeChakra(CHAKRA_WATER_BOMB)) {
				aimAt(tgt);
				castWaterBomb();
				// Timestamps are set whenever a cast method is called, whether or not it spawned
				// anything, because the cast methods return nothing here.
				this.lastWaterBombTick = this.field_70173_aa;
				this.lastAnyJutsuTick  = this.field_70173_aa;
			} else if (bulletReady && consumeChakra(CHAKRA_WATER_BULLET)) {
				aimAt(tgt);
				castWaterBullet();
				this.lastWaterBulletTick = this.field_70173_aa;
				this.lastAnyJutsuTick    = this.field_70173_aa;
			}
			// Returning here means the acid branch below is never reached inside the 16–400 band.
			return;
		}

		// Acid only at close range (inside the water jutsus' minimum distance)
		if (distSq <= DIST_ACID_MAX_SQ) {
			if (!canCastAnyJutsu()) return;
			if (this.field_70173_aa >= this.lastAcidTick + cd("ACID_SCATTER", CD_ACID_SCATTER)
					&& consumeChakra(CHAKRA_ACID_SCATTER)) {
				aimAt(tgt);
				castAcidScatter();
				this.lastAcidTick      = this.field_70173_aa;
				this.lastAnyJutsuTick  = this.field_70173_aa;
			}
		}
	}

	private void aimAt(EntityLivingBase target) {
		// Aims from eye height to eye height. A target straight along +x gives atan2(0, 1) = 0 and
		// a yaw of -90, and a higher target gives positive dy and so a negative pitch. All three
		// yaw fields and the pitch are set before casting so the jutsu spawns facing the target.
		double dx = target.field_70165_t - this.field_70165_t;
		double dz = target.field_70161_v - this.field_70161_v;
		double dy = (target.field_70163_u + target.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
		double horiz = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
		float pitch = (float) -(Math.atan2(dy, horiz) * 180.0D / Math.PI);
		this.field_70177_z   = yaw;
		this.field_70759_as  = yaw;
		this.field_70761_aq  = yaw;
		this.field_70125_A   = pitch;
		this.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
	}

	// ------------------------------------------------------------------
	// Suiton item — kept in the offhand, reused for every cast
	// ------------------------------------------------------------------
	private void ensureSuitonInOffhand() {
		// Guarantees the cached stack exists and carries a tag compound, so every stack passed to
		// createJutsu has one.
		if (suitonStack.func_190926_b()) {
			suitonStack = new ItemStack(ItemSuiton.block, 1);
			if (!suitonStack.func_77942_o()) suitonStack.func_77982_d(new NBTTagCompound());
		} else if (!suitonStack.func_77942_o()) {
			suitonStack.func_77982_d(new NBTTagCompound());
		}
		ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
		// If the offhand holds anything other than Suiton, the cached stack is put there.
		// Otherwise the offhand stack is adopted, so later casts use the stack the mob is actually
		// holding.
		if (cur.func_190926_b() || cur.func_77973_b() != ItemSuiton.block) {
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, suitonStack);
		} else {
			suitonStack = cur;
			if (!suitonStack.func_77942_o()) suitonStack.func_77982_d(new NBTTagCompound());
		}
	}

	// ------------------------------------------------------------------
	// Cast implementations
	// ------------------------------------------------------------------
	private void castWaterBullet() {
		try {
			// Looks up the static createJutsu(EntityLivingBase, float) on EntityWaterStream.EC by
			// reflection and invokes it with a null receiver, using the configured bullet power.
			Method m = EntityWaterStream.EC.class
				.getDeclaredMethod("createJutsu", EntityLivingBase.class, float.class);
			m.setAccessible(true);
			m.invoke(null, this, p("WATER_BULLET", POWER_WATER_BULLET));
		} catch (Throwable t) {
			// Fallback: spawn the entity directly
			try {
				// If the reflective call throws anything, EC is constructed directly and spawned
				// into the world. A second failure is ignored, so the cast silently does nothing
				// while its cooldown still starts.
				Object beam = EntityWaterStream.EC.class
					.getConstructor(EntityLivingBase.class, float.class)
					.newInstance(this, p("WATER_BULLET", POWER_WATER_BULLET));
				field_70170_p.func_72838_d((Entity) beam);
			} catch (Throwable t2) { /* swallow */ }
		}
	}

	private void castWaterBomb() {
		tryEnumCast(ItemSuiton.WATERBOMB, p("WATER_BOMB", POWER_WATER_BOMB));
	}

	private void castAcidScatter() {
		tryEnumCast(ItemSuiton.ACIDSPIT, p("ACID_SCATTER", POWER_ACID_SCATTER));
	}

	private boolean tryEnumCast(ItemJutsu.JutsuEnum jutsuEnum, float power) {
		// Returns false for a missing jutsu or an empty stack, and otherwise returns the result of
		// createJutsu on the Suiton stack. Both callers ignore this result.
		if (jutsuEnum == null || jutsuEnum.jutsu == null) return false;
		if (suitonStack.func_190926_b()) return false;
		if (!suitonStack.func_77942_o()) suitonStack.func_77982_d(new NBTTagCompound());
		return jutsuEnum.jutsu.createJutsu(suitonStack, this, power);
	}

	// ------------------------------------------------------------------
	// Combat hooks
	// ------------------------------------------------------------------
	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Damage from DamageSource.field_76379_h is refused before super is consulted.
		if (source == DamageSource.field_76379_h) return false;
		return super.func_70097_a(source, amount);
	}

	@Override
	public boolean func_70601_bi() {
		// Spawning also requires RareSpawnHelper.canSpawn to allow it, in addition to the
		// inherited checks.
		return super.func_70601_bi()
			&& RareSpawnHelper.canSpawn(this);
	}

	/**
	 * These overrides replace the inherited behaviour with empty bodies or false.
	 */
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier)  { }
	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier)  { }
	protected boolean func_146066_aG()                     { return false; }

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
		if (field_70170_p.field_72995_K) return;
		// The current base value is passed as the fallback, so with no config entry hpV equals the
		// base and nothing is rewritten after the first application. If the attack attribute is
		// absent, 4.0 is used as the fallback.
		double hpV  = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
		    ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0);
		// Applies once after spawn and again whenever the configured health changes. For example,
		// with a configured value of 120 and a base of 80, the base becomes 120 and health below
		// 120 is raised to 120. On the next update hp(120) equals the base, so the block is
		// skipped. Health is only ever raised here, never lowered.
		if (!ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
			if (this.func_110143_aJ() < (float) hpV) this.func_70606_j((float) hpV);
			if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
				this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
			ngStatsApplied = true;
		}
	}

	protected ResourceLocation func_184647_J() { return new ResourceLocation("ninjagallery", "entities/jirohaten"); }
}
