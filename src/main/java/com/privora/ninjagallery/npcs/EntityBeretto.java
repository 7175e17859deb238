/*
 * Defines a hostile ninja mob whose health, attack, jutsu powers and cooldowns are read from a
 * balance config keyed by "beretto", with the constants here as fallbacks. On the server,
 * func_70636_d applies the configured stats, expires and refreshes a synced snake sage flag, and
 * picks a jutsu each tick by distance to the target. func_82196_d makes a similar choice when the
 * ranged AI task fires. Every jutsu method first checks its own last-use tick, then claims the
 * shared global cooldown through cd(), builds a fresh item stack and calls createJutsu with a
 * configured power.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.item.ModItems;

import java.util.HashMap;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIAttackRanged;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemNinjutsu;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityBeretto extends EntityNinjaMob.Base implements IRangedAttackMob {
	private static final String BALANCE_ID = "beretto";
	private boolean ngStatsApplied;
	/**
	 * Each helper looks up one value for BALANCE_ID and returns the given fallback when the config
	 * supplies none; cooldown helpers are called again on every check rather than cached here.
	 */
	private double hp(double fallback) { return NPCBalanceConfigManager.getHp(BALANCE_ID, fallback); }
	private double atk(double fallback) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, fallback); }
	private float p(String key, float fallback) { return NPCBalanceConfigManager.getPower(BALANCE_ID, key, fallback); }
	private int pi(String key, int fallback) { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, fallback); }
	private int cd(String key, int fallback) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, fallback); }

	/**
	 * Distances compared with func_70032_d split target range into melee (up to 3.4), mid (up to
	 * 10) and far; SAGE_REFRESH is the period in ticks of the automatic sage attempt.
	 */
	private static final double MELEE_DIST = 3.4d, MID_DIST = 10.0d;
	private static final int GLOBAL_CD = 25, SAGE_REFRESH = 100;

	/**
	 * Per-jutsu fallbacks: cooldowns in ticks, compared against field_70173_aa, and powers passed
	 * to createJutsu; each is replaced by the config entry with the matching key, except
	 * C4_CHAKRA, which is used as is.
	 */
	private static final int FLAMESLICE_CD = 60; private static final float FLAMESLICE_POWER = 1.0F;
	private static final int FLAMESLICE_PLUS_CD = 120; private static final float FLAMESLICE_PLUS_POWER = 2.0F;
	private static final int FLAME_FORMATION_CD = 240; private static final float FLAME_FORMATION_POWER = 10.0F;
	private static final int SHADOW_CLONE_CD = 220; private static final float SHADOW_CLONE_POWER = 1.0F;
	private static final int C4_CD = 500; private static final double C4_CHAKRA = 120; private static final float C4_POWER = 7.5F;
	private static final int GENJUTSU_CD = 260; private static final float GENJUTSU_POWER = 1.0F;
	private static final int SAGE_CD = 200; private static final float SAGE_POWER = 100.0F;

	/**
	 * These values are held in the data manager so that both sides see them; func_70088_a registers
	 * their defaults.
	 */
	private static final DataParameter<Boolean> SAGE_ACTIVE = EntityDataManager.<Boolean>func_187226_a(EntityBeretto.class, DataSerializers.field_187198_h);
	private static final DataParameter<Integer> SAGE_TYPE = EntityDataManager.<Integer>func_187226_a(EntityBeretto.class, DataSerializers.field_187192_b);
	/**
	 * Value written to SAGE_TYPE while the snake sage is active; 0 stands for none.
	 */
	private static final int SAGE_TYPE_SNAKE = 2;

	/**
	 * Global cooldown shared by all jutsu, set by cd() and counted down once per server tick in
	 * func_70636_d.
	 */
	private int jutsuCd;
	/**
	 * Ticks since the last periodic sage attempt, reset to 0 when it reaches SAGE_REFRESH.
	 */
	private int sageTick;
	private final Random rng = new Random();
	// Every jutsu starts off cooldown
	private int lastFlameSliceTick = -cd("FLAMESLICE", FLAMESLICE_CD);
	private int lastFlameSlicePlusTick = -cd("FLAMESLICE_PLUS", FLAMESLICE_PLUS_CD);
	private int lastFlameFormationTick = -cd("FLAME_FORMATION", FLAME_FORMATION_CD);
	private int lastShadowCloneTick = -cd("SHADOW_CLONE", SHADOW_CLONE_CD);
	private int lastC4Tick = -cd("C4", C4_CD);
	private int lastGenjutsuTick = -cd("GENJUTSU", GENJUTSU_CD);
	private int lastSageTick = -cd("SAGE", SAGE_CD);
	/**
	 * Tick after which func_70636_d clears the sage flag.
	 */
	private int sageUntilTick = 0;
	/**
	 * Starts as the empty stack; prepareSenjutsuStack replaces it with a configured sage stack.
	 */
	private ItemStack senStack = ItemStack.field_190927_a;

	public EntityBeretto(World world) {
		super(world, 40, 35000.0D);
		// Sets a 0.6 by 1.8 hitbox, an experience value of 30 and turns off fire immunity.
		func_70105_a(0.6F, 1.8F);
		this.field_70728_aV = 30;
		this.field_70178_ae = false;
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		this.field_70180_af.func_187214_a(SAGE_ACTIVE, Boolean.valueOf(false));
		// A default of 0 matches what setSageActive writes when clearing, so a new mob reads as
		// not in sage mode.
		this.field_70180_af.func_187214_a(SAGE_TYPE, Integer.valueOf(0));
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Health and attack start from the config with 400 and 10 as fallbacks; speed and the
		// field_188791_g value are fixed. func_70636_d applies hp and atk again on its first
		// server tick.
		func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(400));
		func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(10));
		func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.35D);
		func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(60);
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		// Runs the shared ninja skills procedure with this entity and its world on every update,
		// then removes the mob when the world is on peaceful difficulty.
		HashMap<String, Object> deps = new HashMap<>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(deps);
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) this.func_70106_y();
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.15D, true));
		this.field_70714_bg.func_75776_a(2, new EntityAIAttackRanged(this, 1.0D, 30, 14F));
		this.field_70714_bg.func_75776_a(3, new EntityAIWander(this, 1.0D));
		this.field_70714_bg.func_75776_a(4, new EntityAILookIdle(this));
		// The target task added here is retaliation against whatever hurt the mob.
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, false, new Class[0]));
	}

	@Override
	public boolean func_184191_r(Entity entity) { return false; }

	@Override
	public net.minecraft.entity.EnumCreatureAttribute func_70668_bt() {
		return net.minecraft.entity.EnumCreatureAttribute.UNDEFINED;
	}

	@Override
	public void func_70624_b(@Nullable EntityLivingBase target) {
		super.func_70624_b(target);
		// When the target is cleared, a chokuto is put back in the main hand, replacing whatever
		// it held.
		if (target == null) func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(net.narutomod.item.ItemChokuto.block, 1));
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
		// All stat handling and jutsu choice run on the server only.
		if (this.field_70170_p.field_72995_K) return;
		// The current base values are the fallbacks, so without a config entry hpV equals the base
		// and only the first pass applies. Example: a config hp of 600 on a base of 400 makes the
		// check true, sets the base to 600 and raises health to 600; later ticks see base equal to
		// hpV and skip the block.
		double hpV = hp(func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		double atkV = atk(func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
		// After a reload ngStatsApplied comes from NBT, so the block runs again only when the
		// configured health differs from the stored base.
		if (!ngStatsApplied || func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
			func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
			if (this.func_110143_aJ() < (float)hpV) this.func_70606_j((float)hpV);
			if (func_110148_a(SharedMonsterAttributes.field_111264_e) != null) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
			ngStatsApplied = true;
		}
		// Counted down before any jutsu below: a claim of 25 at tick T reaches 0 at tick T+25,
		// when cd() succeeds again.
		if (this.jutsuCd > 0) this.jutsuCd--;
		if (this.field_70170_p.field_72995_K) return;
		// The strict comparison keeps sage active through the tick equal to sageUntilTick.
		if (this.isSageActive() && this.field_70173_aa > this.sageUntilTick) this.setSageActive(false, 0);
		// Every SAGE_REFRESH ticks the mob tries to enter sage mode; the attempt still has to pass
		// the sage and global cooldowns.
		if (++this.sageTick >= SAGE_REFRESH) { this.sageTick = 0; this.activateSnakeSage(); }
		EntityLivingBase t = this.func_70638_az();
		// With no living target the mob rearms the chokuto if its hand is empty and only tries
		// sage mode.
		if (t == null || !t.func_70089_S()) {
			if (this.func_184614_ca().func_190926_b()) this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(net.narutomod.item.ItemChokuto.block, 1));
			this.activateSnakeSage();
			return;
		}
		double d = this.func_70032_d(t);
		// At melee range this path uses only the plain slice; the plus variant comes from
		// func_82196_d.
		if (d <= MELEE_DIST) { this.flameSliceSword(false); }
		else if (d <= MID_DIST) {
			// Without line of sight at mid range only the flame formation is tried.
			if (!this.func_70685_l(t)) { this.flameFormation(); return; }
			// Example: r of 0.5 lies between 0.35 and 0.70 and tries the explosive clone; r of 0.8
			// fires a slice projectile, plain or plus by a coin flip. If the chosen jutsu is on
			// cooldown nothing else is tried this tick.
			float r = this.rng.nextFloat();
			if (r < 0.35F) this.flameFormation();
			else if (r < 0.70F) this.explosiveClone();
			else this.flameSliceProjectile(this.rng.nextBoolean());
		} else {
			// Far range odds: 12% genjutsu, 40% shadow clones, 48% sage.
			float r = this.rng.nextFloat();
			if (r < 0.12F) this.genjutsu();
			else if (r < 0.52F) this.shadowClones();
			else this.activateSnakeSage();
		}
	}

	@Override
	public void func_70645_a(DamageSource cause) { super.func_70645_a(cause); }
	@Override
	public boolean func_70692_ba() { return true; }

	@Override
	public boolean func_184652_a(EntityPlayer player) { return player.func_184812_l_(); }

	@Override
	public int func_82143_as() { return 12; }

	@Override
	public boolean func_184222_aU() { return true; }

	@Override
	public boolean func_70652_k(Entity entityIn) { return super.func_70652_k(entityIn); }

	@Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
		// Equips a chokuto and the snake sage mode helmet before the base spawn setup runs.
		this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(net.narutomod.item.ItemChokuto.block, 1));
		this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ModItems.SNAKE_SAGE_MODE));
		return super.func_180482_a(difficulty, livingdata);
	}

	@Override
	public void func_82196_d(EntityLivingBase target, float distanceFactor) {
		// Called by EntityAIAttackRanged; does nothing while the global cooldown runs and uses its
		// own odds: 25% plus slice at melee, 60% explosive clone at mid, and 20, 40 and 40% at far
		// range.
		if (this.jutsuCd > 0) return;
		double d = this.func_70032_d(target);
		if (d <= MELEE_DIST) {
			this.flameSliceSword(this.rng.nextFloat() < 0.25F);
		} else if (d <= MID_DIST) {
			if (!this.func_70685_l(target)) { this.flameFormation(); return; }
			if (this.rng.nextFloat() < 0.60F) this.explosiveClone(); else this.flameFormation();
		} else {
			float r = this.rng.nextFloat();
			if (r < 0.20F) this.genjutsu();
			else if (r < 0.60F) this.shadowClones();
			else this.activateSnakeSage();
		}
	}

	@Override
	public void func_184724_a(boolean swingingArms) {}

	/**
	 * Fails without side effects while jutsuCd is positive; otherwise sets it to the GLOBAL value
	 * (fallback 25) and succeeds. Callers test their own cooldown first, so a jutsu still on
	 * cooldown never blocks the others.
	 */
	private boolean cd() { if (this.jutsuCd > 0) return false; this.jutsuCd = cd("GLOBAL", GLOBAL_CD); return true; }
	/**
	 * Gives the stack an empty tag compound when it has none, so the jutsu code always receives a
	 * stack with a tag.
	 */
	private ItemStack freshStack(net.minecraft.item.Item item) {
		ItemStack s = new ItemStack(item);
		if (!s.func_77942_o()) s.func_77982_d(new net.minecraft.nbt.NBTTagCompound());
		return s;
	}

	private void shadowClones() {
		// Order shared by the jutsu methods: own cooldown against the last-use tick, then the
		// global claim, then the cast; the last-use tick is recorded only after createJutsu
		// returns.
		if (this.field_70173_aa < this.lastShadowCloneTick + cd("SHADOW_CLONE", SHADOW_CLONE_CD)) return;
		if (!this.cd()) return;
		ItemStack s = this.freshStack(ItemNinjutsu.block);
		ItemJutsu.JutsuEnum j = ItemNinjutsu.KAGEBUNSHIN;
		j.jutsu.createJutsu(s, this, p("SHADOW_CLONE", SHADOW_CLONE_POWER));
		this.lastShadowCloneTick = this.field_70173_aa;
	}

	
	private void flameSliceSword(boolean plus) {
		// Plain and plus slices keep separate last-use ticks and cooldowns, but both claim the
		// same global cooldown.
		if (plus) { if (this.field_70173_aa < this.lastFlameSlicePlusTick + cd("FLAMESLICE_PLUS", FLAMESLICE_PLUS_CD)) return; }
		else { if (this.field_70173_aa < this.lastFlameSliceTick + cd("FLAMESLICE", FLAMESLICE_CD)) return; }
		if (!this.cd()) return;
		// A chokuto is placed in the main hand before the slice is cast.
		this.func_184611_a(net.minecraft.util.EnumHand.MAIN_HAND, new ItemStack(net.narutomod.item.ItemChokuto.block, 1));
		ItemStack s = this.freshStack(net.narutomod.item.ItemKaton.block);
		ItemJutsu.JutsuEnum j = net.narutomod.item.ItemKaton.FLAMESLICE;
		j.jutsu.createJutsu(s, this, plus ? p("FLAMESLICE_PLUS", FLAMESLICE_PLUS_POWER) : p("FLAMESLICE", FLAMESLICE_POWER));
		if (plus) this.lastFlameSlicePlusTick = this.field_70173_aa;
		else this.lastFlameSliceTick = this.field_70173_aa;
	}

	private void flameSliceProjectile(boolean plus) {
		if (plus) { if (this.field_70173_aa < this.lastFlameSlicePlusTick + cd("FLAMESLICE_PLUS", FLAMESLICE_PLUS_CD)) return; }
		else { if (this.field_70173_aa < this.lastFlameSliceTick + cd("FLAMESLICE", FLAMESLICE_CD)) return; }
		if (!this.cd()) return;
		this.func_184611_a(net.minecraft.util.EnumHand.MAIN_HAND, new ItemStack(net.narutomod.item.ItemChokuto.block, 1));
		ItemStack s = this.freshStack(net.narutomod.item.ItemKaton.block);
		ItemJutsu.JutsuEnum j = net.narutomod.item.ItemKaton.FLAMESLICE;
		// If createJutsu throws, the slice's last-use tick stays unchanged and flameFormation is
		// called with the global cooldown already claimed.
		try {
			j.jutsu.createJutsu(s, this, plus ? p("FLAMESLICE_PLUS", FLAMESLICE_PLUS_POWER) : p("FLAMESLICE", FLAMESLICE_POWER));
			if (plus) this.lastFlameSlicePlusTick = this.field_70173_aa;
			else this.lastFlameSliceTick = this.field_70173_aa;
		} catch (Throwable t) { this.flameFormation(); }
	}

	private void flameFormation() {
		if (this.field_70173_aa < this.lastFlameFormationTick + cd("FLAME_FORMATION", FLAME_FORMATION_CD)) return;
		if (!this.cd()) return;
		ItemStack s = this.freshStack(net.narutomod.item.ItemKaton.block);
		ItemJutsu.JutsuEnum j = net.narutomod.item.ItemKaton.BARRIER;
		j.jutsu.createJutsu(s, this, p("FLAME_FORMATION", FLAME_FORMATION_POWER));
		this.lastFlameFormationTick = this.field_70173_aa;
	}

	private void explosiveClone() {
		// The C4 chakra cost is the fixed 120, not a config value.
		if (this.field_70173_aa < this.lastC4Tick + cd("C4", C4_CD)) return;
		// Chakra is paid only while the global cooldown is free, and before it is claimed, so
		// lacking chakra never starts the global cooldown.
		if (this.jutsuCd > 0 || !this.consumeChakra(C4_CHAKRA)) return;
		if (!this.cd()) return;
		ItemStack s = this.freshStack(net.narutomod.item.ItemBakuton.block);
		ItemJutsu.JutsuEnum j = net.narutomod.item.ItemBakuton.CLONE;
		j.jutsu.createJutsu(s, this, p("C4", C4_POWER));
		this.lastC4Tick = this.field_70173_aa;
	}

	private void genjutsu() {
		if (this.field_70173_aa < this.lastGenjutsuTick + cd("GENJUTSU", GENJUTSU_CD)) return;
		if (!this.cd()) return;
		ItemStack s = this.freshStack(net.narutomod.item.ItemInton.block);
		ItemJutsu.JutsuEnum j = net.narutomod.item.ItemInton.GENJUTSU;
		j.jutsu.createJutsu(s, this, p("GENJUTSU", GENJUTSU_POWER));
		this.lastGenjutsuTick = this.field_70173_aa;
	}

	/**
	 * Builds a sage item stack with a tag, sets its type to snake and enables SAGEMODE on it; the
	 * cast throws if the block's item is not a RangedItem.
	 */
	private void prepareSenjutsuStack() {
		this.senStack = new ItemStack(net.narutomod.item.ItemSenjutsu.block);
		if (!this.senStack.func_77942_o()) this.senStack.func_77982_d(new net.minecraft.nbt.NBTTagCompound());
		net.narutomod.item.ItemSenjutsu.RangedItem ri = (net.narutomod.item.ItemSenjutsu.RangedItem) this.senStack.func_77973_b();
		ri.setSageType(this.senStack, net.narutomod.item.ItemSenjutsu.Type.SNAKE);
		ri.enableJutsu(this.senStack, net.narutomod.item.ItemSenjutsu.SAGEMODE, true);
	}

	private void activateSnakeSage() {
		// The same tick is recorded as both the last use and the start of the active period.
		if (this.field_70173_aa < this.lastSageTick + cd("SAGE", SAGE_CD)) return;
		if (!this.cd()) return;
		this.lastSageTick = this.field_70173_aa;
		// The sage duration reuses the sage cooldown. For example, activating at tick 1000 with
		// 200 gives sageUntilTick 1200 and the next allowed activation at 1200; func_70636_d clears
		// the flag only once field_70173_aa passes 1200.
		this.sageUntilTick = this.field_70173_aa + cd("SAGE", SAGE_CD);
		this.setSageActive(true, SAGE_TYPE_SNAKE);
	}

	/**
	 * Read from the data manager, so clients see the value the server last set.
	 */
	public boolean isSageActive() { return this.field_70180_af.<Boolean>func_187225_a(SAGE_ACTIVE).booleanValue(); }
	public int getSageType() { return this.field_70180_af.<Integer>func_187225_a(SAGE_TYPE).intValue(); }
	/**
	 * The type is forced to 0 whenever the flag is cleared, so getSageType returns 2 only while
	 * sage is active.
	 */
	private void setSageActive(boolean v, int type) { this.field_70180_af.func_187227_b(SAGE_ACTIVE, Boolean.valueOf(v)); this.field_70180_af.func_187227_b(SAGE_TYPE, Integer.valueOf(v ? type : 0)); }
	@Override
	public boolean func_70601_bi() { return super.func_70601_bi() && com.privora.ninjagallery.spawning.RareSpawnHelper.canSpawn(this); }
	@Override
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {}
	@Override
	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {}
	@Override
	protected net.minecraft.util.ResourceLocation func_184647_J() { return new net.minecraft.util.ResourceLocation("ninjagallery", "entities/beretto"); }
	@Override
	protected boolean func_146066_aG() { return false; }
}
