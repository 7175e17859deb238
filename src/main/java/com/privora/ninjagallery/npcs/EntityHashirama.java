/*
 * A boss-style ninja mob that fights with Mokuton jutsu. Each server AI tick it picks one by the
 * target's distance band, the per-jutsu cooldowns and the result of consumeChakra. Health, attack,
 * jutsu power and cooldowns are read through NPCBalanceConfigManager under one balance id, with
 * the constants below passed as defaults. On first spawn it gets armor, a tagged senjutsu stack in
 * the main hand and a mokuton stack in the offhand, and the AI tick rebuilds these stacks if they
 * become empty. A golem cast can mount it on the new golem, and low health summons a Buddha to
 * ride; while mounted, the AI only steers or holds the mount.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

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
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityBuddha1000;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.entity.EntityWoodGolem;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemMokuton;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityHashirama extends EntityNinjaMob.Base {

	/**
	 * Key under which every balance lookup for this mob is made.
	 */
	private static final String BALANCE_ID = "hashirama";

	/**
	 * Set once the configured health and attack have been written to the attributes in
	 * func_70636_d, and persisted in NBT.
	 */
	private boolean ngStatsApplied;

	/**
	 * Each wrapper looks up a value under BALANCE_ID and passes the constant given at the call
	 * site as the default.
	 */
	private double hp(double base) { return NPCBalanceConfigManager.getHp(BALANCE_ID, base); }
	private double atk(double base) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, base); }
	private float p(String key, float def) { return NPCBalanceConfigManager.getPower(BALANCE_ID, key, def); }
	private int pi(String key, int def) { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, def); }
	private int cd(String key, int def) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, def); }

	/**
	 * Chakra cost handed to consumeChakra before each jutsu; the jutsu is attempted only when that
	 * call returns true.
	 */
	private static final double C_ARM   = 30;
	private static final double C_SPIKE = 40;
	private static final double C_BURIAL = 70;
	private static final double C_GOLEM = 140;
	private static final double C_FOREST = 220;
	private static final double C_SHINSU = 350;

	/**
	 * Cooldowns in ticks, compared against the entity's tick counter; at 20 ticks per second, 6000
	 * is five minutes and 120 is six seconds.
	 */
	private static final int CD_ARM = 400;
	private static final int CD_SPIKE = 120;
	private static final int CD_BURIAL = 660;
	private static final int CD_GOLEM = 2400;
	private static final int CD_FOREST = 1800;
	private static final int CD_SHINSU = 6000;

	/**
	 * Power argument passed through cast to createJutsu.
	 */
	private static final float P_ARM = 1.2f;
	private static final float P_SPIKE = 1.3f;
	private static final float P_BURIAL = 1.4f;
	private static final float P_GOLEM = 1.5f;
	private static final float P_FOREST = 20.4f;
	private static final float P_SHINSU = 25f;

	/**
	 * Starting each cooldown one full period in the past makes every jutsu ready from the first
	 * tick: with SPIKE at 120, lastSpikeTick is -120, and at tick 0 the check 0 >= -120 + 120
	 * passes. The cooldown is read here at construction and again at every check.
	 */
	private int lastArmTick = -cd("ARM", CD_ARM);
	private int lastSpikeTick = -cd("SPIKE", CD_SPIKE);
	private int lastBurialTick = -cd("BURIAL", CD_BURIAL);
	private int lastGolemTick = -cd("GOLEM", CD_GOLEM);
	private int lastForestTick = -cd("FOREST", CD_FOREST);
	private int lastShinsuTick = -cd("SHINSU", CD_SHINSU);

	/**
	 * cast always hands mokutonStack to createJutsu, whatever the offhand slot holds;
	 * senjutsuStack is what goes into the main hand on spawn.
	 */
	private ItemStack mokutonStack = ItemStack.field_190927_a;
	private ItemStack senjutsuStack = ItemStack.field_190927_a;

	/**
	 * Sets a 0.6 by 1.95 hitbox and 30 experience, and makes the mob persistent so normal
	 * despawning does not remove it.
	 */
	public EntityHashirama(World world) {
		super(world, 150, 50000D);
		this.func_70105_a(0.6f, 1.95f);
		this.field_70728_aV = 30;
		this.func_110163_bv();
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// Lower numbers run first: swimming, then melee, leap and staying inside its restriction,
		// with wandering and looking around last.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.1D, true));
		this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.9F));
		this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
		this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95D));
		this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));

		// Retaliation against whoever hurt it comes first, then the nearest player, then the
		// nearest villager.
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<>(this, EntityVillager.class, true));
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		// Runs the shared ProcedureBasicNinjaSkills on every entity update, passing the entity and
		// the world in a dependency map.
		HashMap<String, Object> deps = new HashMap<>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(deps);

		// Removes itself while the world difficulty is peaceful.
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL)
			this.func_70106_y();
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Health and attack go through the balance config; speed, armor and the 52-block follow
		// range are fixed. Health is then filled to the new maximum.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(500D));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(20D));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.18D);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(24D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(52D);
		this.func_70606_j((float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
	}

	@Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingData) {
		livingData = super.func_180482_a(difficulty, livingData);

		// Armor is looked up by registry name, apart from the helmet item from ModItems.
		this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ModItems.HASHIRAMA_SAGE_MODE));
		this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(Item.func_111206_d("narutomod:ninja_armor_war_1body")));
		this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(Item.func_111206_d("narutomod:samurai_armorlegs")));

		// The senjutsu stack carries Type "slug" and SageChakraDepletionAmount 400 in its tag; if
		// the item is not registered, the main hand receives the empty stack.
		Item senjutsuItem = Item.func_111206_d("narutomod:senjutsu");
		if (senjutsuItem != null) {
			this.senjutsuStack = new ItemStack(senjutsuItem);
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74778_a("Type", "slug");
			tag.func_74780_a("SageChakraDepletionAmount", 400d);
			this.senjutsuStack.func_77982_d(tag);
		}
		this.func_184201_a(EntityEquipmentSlot.MAINHAND, this.senjutsuStack);

		this.ensureMokuton();
		this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.mokutonStack);

		// The max-health base is reset here to a plain 500 without hp(); func_70636_d later writes
		// the configured value over it.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(500D);
		this.func_70606_j(
				(float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());

		// Zero drop chance for every armor and hand slot, so the equipment given above is not
		// dropped.
		Arrays.fill(this.field_82174_bp, 0.0F);
		Arrays.fill(this.field_184655_bs, 0.0F);

		return livingData;
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		// Everything below runs only on the server.
		if (this.field_70170_p.field_72995_K)
			return;

		// Every 16 ticks (counter & 15 == 0) it applies Regeneration at amplifier 3 for 80 ticks
		// with both display flags off; since 80 is longer than the 16-tick interval, the effect
		// never lapses.
		if ((this.field_70173_aa & 15) == 0) {
			this.func_70690_d(new PotionEffect(MobEffects.field_76428_l, 80, 3, false, false));
		}

		// The stacks are rebuilt every tick so a cast never meets an empty mokuton stack;
		// ensureSenjutsu only refreshes the field, not the main-hand slot.
		this.ensureMokuton();
		this.ensureSenjutsu();

		EntityLivingBase tgt = this.func_70638_az();
		// With no live target, a ridden golem coasts to a stop because its horizontal motion is
		// halved each tick (0.15, then 0.075, then 0.0375), and a ridden Buddha is held still on
		// all three axes.
		if (tgt == null || !tgt.func_70089_S())
			{
				if (this.func_184218_aH())
				{
					Entity ride = this.func_184187_bx();
					if (ride instanceof EntityWoodGolem.EC)
					{
						final EntityWoodGolem.EC golem = (EntityWoodGolem.EC) ride;
						golem.field_70159_w *= 0.5;
						golem.field_70179_y *= 0.5;
					}
					else if (ride instanceof EntityBuddha1000.EC)
					{
						EntityBuddha1000.EC buddha = (EntityBuddha1000.EC) ride;
						buddha.field_70159_w = 0d;
						buddha.field_70179_y = 0d;
						buddha.field_70181_x = 0d;
					}
				}
				return;
			}


		// Bands use squared distance: close is within 6 blocks (36), mid is over 6 and up to 18
		// (324), and far is beyond 18. A target 10 blocks away gives 100, so mid.
		double distSq = this.func_70068_e(tgt);
		boolean close = distSq <= 36d;
		boolean mid = distSq > 36d && distSq <= 324d;
		boolean far = distSq > 324d;

			// If riding Wood Golem, do NOT dismount ever.
		if (this.func_184218_aH())
		{
				Entity ride = this.func_184187_bx();
				if (ride instanceof EntityWoodGolem.EC)
				{
				final EntityWoodGolem.EC golem = (EntityWoodGolem.EC) ride;
				double dx = tgt.field_70165_t - golem.field_70165_t;
				double dz = tgt.field_70161_v - golem.field_70161_v;
				double distSqToTarget = dx * dx + dz * dz;

				final double MAX_TARGET_FOLLOW_RANGE = 80.0d; // blocks
				// Horizontal distance squared is compared with 80 * 80 = 6400. The golem is
				// steered inside that range and is slowed beyond it.
				if (distSqToTarget < MAX_TARGET_FOLLOW_RANGE * MAX_TARGET_FOLLOW_RANGE)
				{
					this.steerGolem(golem, tgt);
				}
				else
				{
					golem.field_70159_w *= 0.5;
					golem.field_70179_y *= 0.5;
				}
				// While on the golem, every tick ends here, with a melee swing at a close target, so
				// no jutsu checks below are reached.
				if (close) {
					this.func_184609_a(EnumHand.MAIN_HAND);
					this.func_70652_k(tgt);
				}
				return;
				}
				else if (ride instanceof EntityBuddha1000.EC)
				{
						// Mounted on the Buddha, the mob holds it in place and fires its arms
						// every tick, and no jutsu runs.
						EntityBuddha1000.EC buddha = (EntityBuddha1000.EC) ride;
						buddha.field_70159_w = 0d;
						buddha.field_70179_y = 0d;
						buddha.field_70181_x = 0d;
						buddha.shootArms();
						return;
				}
		}

		// HP at or below 25% -> Shinsu Senju
		float hpPct = this.func_110143_aJ() / this.func_110138_aP();
		// With 500 max health this triggers at 125 or less. If consumeChakra fails, control falls
		// through to the jutsu below. If chakra is spent but no Buddha spawns, the cooldown stays
		// unchanged and the tick still ends, so the attempt repeats next tick.
		if (hpPct <= 0.25f && this.field_70173_aa >= this.lastShinsuTick + cd("SHINSU", CD_SHINSU)) {
			if (!this.consumeChakra(C_SHINSU)) { } 
			else {
				if (this.trySummonBuddha()) {
					this.lastShinsuTick = this.field_70173_aa;
				}
				return;
			}
		}



				// Wood Forest (mid-far range)
				if ((mid || far) && this.field_70173_aa >= this.lastForestTick + cd("FOREST", CD_FOREST)) {
					// Jutsu are tried in a fixed order: Forest, Golem, Burial, Arm, Spike, and the
					// first one in range, off cooldown and paid for ends the tick. Far targets
					// reach only Forest and Golem. Forest and Golem restart their cooldown only
					// when createJutsu succeeds; the other three restart it as soon as chakra is
					// spent.
					if (this.consumeChakra(C_FOREST)) {
				this.setOffhandMokuton();
				if (this.cast(ItemMokuton.FOREST, p("FOREST", P_FOREST))) {
					this.lastForestTick = this.field_70173_aa;
				}
				return;
					}
				}

				// Wood Golem (mid-far range)
				if ((mid || far) && this.field_70173_aa >= this.lastGolemTick + cd("GOLEM", CD_GOLEM)) {
					if (this.consumeChakra(C_GOLEM)) {
				this.setOffhandMokuton();
				if (this.cast(ItemMokuton.GOLEM, p("GOLEM", P_GOLEM))) {
					// Mounting follows a successful cast, so the golem just created is the one
					// picked.
					this.mountNearestGolem();
					this.lastGolemTick = this.field_70173_aa;
				}
				return;
					}
				}

				// Woodburial (close range)
				if (close && this.field_70173_aa >= this.lastBurialTick + cd("BURIAL", CD_BURIAL)) {
					if (this.consumeChakra(C_BURIAL)) {
				this.setOffhandMokuton();
				// Turns body, head and pitch toward the target right before the cast.
				this.aimAt(tgt);
				this.cast(ItemMokuton.WOODBURIAL, p("BURIAL", P_BURIAL));
				this.lastBurialTick = this.field_70173_aa;
				return;
					}
				}

				// Wood Arm Attack (close-mid range)
				if ((close || mid) && this.field_70173_aa >= this.lastArmTick + cd("ARM", CD_ARM)) {
					if (this.consumeChakra(C_ARM)) {
				this.setOffhandMokuton();
				this.aimAt(tgt);
				this.cast(ItemMokuton.ARMATTACK, p("ARM", P_ARM));
				this.lastArmTick = this.field_70173_aa;
				return;
					}
				}

				// Spike Wall (mid range)
				if (mid && this.field_70173_aa >= this.lastSpikeTick + cd("SPIKE", CD_SPIKE)) {
					if (this.consumeChakra(C_SPIKE)) {
				this.setOffhandMokuton();
				this.aimAt(tgt);
				this.cast(ItemMokuton.SPIKE, p("SPIKE", P_SPIKE));
				this.lastSpikeTick = this.field_70173_aa;
					}
				}
	}

	/**
	 * Replaces an empty mokuton stack with a new one and gives it an empty tag when it has none.
	 */
	private void ensureMokuton() {
		if (this.mokutonStack.func_190926_b()) {
			this.mokutonStack = new ItemStack(ItemMokuton.block);
		}
		if (!this.mokutonStack.func_77942_o()) {
			this.mokutonStack.func_77982_d(new NBTTagCompound());
		}
	}

	/**
	 * Rebuilds senjutsuStack from the registry when empty, and gives it the slug tag with
	 * depletion 400 when it has no tag. An existing tag is left as it is.
	 */
	private void ensureSenjutsu() {
		if (this.senjutsuStack.func_190926_b()) {
			Item senjutsuItem = Item.func_111206_d("narutomod:senjutsu");
			if (senjutsuItem != null) {
				this.senjutsuStack = new ItemStack(senjutsuItem);
				if (!this.senjutsuStack.func_77942_o()) {
					NBTTagCompound tag = new NBTTagCompound();
					tag.func_74778_a("Type", "slug");
					tag.func_74780_a("SageChakraDepletionAmount", 400d);
					this.senjutsuStack.func_77982_d(tag);
				}
			}
		}
		if (!this.senjutsuStack.func_77942_o()) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74778_a("Type", "slug");
			tag.func_74780_a("SageChakraDepletionAmount", 400d);
			this.senjutsuStack.func_77982_d(tag);
		}
	}

	/**
	 * Puts mokutonStack back in the offhand only when that slot is empty or holds a different
	 * item.
	 */
	private void setOffhandMokuton() {
		ItemStack off = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
		if (off.func_190926_b() || off.func_77973_b() != ItemMokuton.block) {
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.mokutonStack);
		}
	}

	private boolean cast(ItemJutsu.JutsuEnum jutsu, float power) {
		return this.cast(jutsu, power, this.mokutonStack);
	}

	/**
	 * Returns false without casting for a null jutsu, a jutsu entry with no implementation, or an
	 * empty stack; otherwise it returns createJutsu's result.
	 */
	private boolean cast(ItemJutsu.JutsuEnum jutsu, float power, ItemStack stack) {
		if (jutsu == null || jutsu.jutsu == null)
			return false;
		if (stack.func_190926_b())
			return false;
		return jutsu.jutsu.createJutsu(stack, this, power);
	}


	/**
	 * Refuses while already riding a Buddha. Otherwise it plays the shinsusenju sound at volume 5,
	 * spawns the Buddha at the mob's position and returns whether the world accepted it, which
	 * decides if the Shinsu cooldown restarts.
	 */
	private boolean trySummonBuddha() {
		if (this.func_184218_aH() && this.func_184187_bx() instanceof EntityBuddha1000.EC)
			return false;
		this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
				SoundEvent.field_187505_a
						.func_82594_a(new ResourceLocation("narutomod:shinsusenju")),
				SoundCategory.PLAYERS, 5f, 1.0f);
		EntityBuddha1000.EC buddha =
				new EntityBuddha1000.EC(this, 0d);
		buddha.func_70107_b(this.field_70165_t, this.field_70163_u, this.field_70161_v);
		return this.field_70170_p.func_72838_d(buddha);
	}


	/**
	 * Picks the closest golem within 6 blocks of the bounding box that is alive, was summoned by
	 * this mob and is at most 20 ticks old; riding is forced.
	 */
	private void mountNearestGolem() {
		double r = 6d;
		List<EntityWoodGolem.EC> list = this.field_70170_p.func_72872_a(EntityWoodGolem.EC.class,
				this.func_174813_aQ().func_72314_b(r, r, r));
		EntityWoodGolem.EC nearest = null;
		double best = Double.MAX_VALUE;
		for (EntityWoodGolem.EC g : list) {
			if (g.field_70128_L) continue;
			if (g.getSummoner() != this) continue;
			if (g.field_70173_aa > 20) continue;
			double d = this.func_70068_e(g);
			if (d < best) {
				best = d;
				nearest = g;
			}
		}
		if (nearest != null) {
			this.func_184205_a(nearest, true);
		}
	}


	/**
	 * Drives the golem toward the target at a fixed 0.15 per tick by normalizing dx and dz; dx 3
	 * and dz 4 give a distance of 5 and motion of 0.09 and 0.12. Within 1 block it halves motion
	 * instead of dividing by a near-zero distance.
	 */
	private void steerGolem(EntityWoodGolem.EC golem, EntityLivingBase target) {
		if (golem == null || target == null)
			return;
		double dx = target.field_70165_t - golem.field_70165_t;
		double dz = target.field_70161_v - golem.field_70161_v;
		double dy = (target.field_70163_u + target.func_70047_e()) - (golem.field_70163_u + golem.func_70047_e());
		double distSqHoriz = dx * dx + dz * dz;
		if (distSqHoriz < 1.0d) {
			golem.field_70159_w *= 0.5;
			golem.field_70179_y *= 0.5;
		} else {
			double distHoriz = Math.sqrt(distSqHoriz);
			double speed = 0.15d;
			double mx = (dx / distHoriz) * speed;
			double mz = (dz / distHoriz) * speed;
			golem.field_70159_w = mx;
			golem.field_70179_y = mz;
		}
		// Yaw is atan2 in degrees minus 90, so a target straight along +Z (dx 0, dz 5) gives 90 -
		// 90 = 0. Pitch is negative when the target's eyes are higher than the golem's.
		float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90f;
		float pitch = (float) -(Math.atan2(dy, Math.sqrt(distSqHoriz)) * 180.0 / Math.PI);
		golem.field_70177_z = golem.field_70761_aq = golem.field_70759_as = yaw;
		golem.field_70125_A = pitch;
	}

	/**
	 * Uses the same angle math as steerGolem on the mob itself, then also tells the look helper to
	 * track the target at up to 30 degrees per tick.
	 */
	private void aimAt(EntityLivingBase target) {
		double dx = target.field_70165_t - this.field_70165_t;
		double dz = target.field_70161_v - this.field_70161_v;
		double dy = (target.field_70163_u + target.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
		double dist = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90f;
		float pitch = (float) -(Math.atan2(dy, dist) * 180.0 / Math.PI);
		this.field_70177_z = yaw;
		this.field_70759_as = yaw;
		this.field_70761_aq = yaw;
		this.field_70125_A = pitch;
		this.func_70671_ap().func_75651_a(target, 30f, 30f);
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Fall damage is refused outright, so it never applies.
		if (source == DamageSource.field_76379_h)
			return false;
		return super.func_70097_a(source, amount);
	}

	@Override
	public boolean func_70601_bi() {
		// Spawning needs both the inherited checks and RareSpawnHelper.canSpawn to pass.
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}

	/**
	 * Empty, so worn and held items are not dropped here.
	 */
	@Override
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
	}

	/**
	 * Empty, so no extra items are dropped on death.
	 */
	@Override
	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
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
		// A missing key reads as false, so a mob saved without it gets its stats applied on the
		// next update.
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	/**
	 * Applies configured stats on the server. hpV is derived from the current max-health base, not
	 * from the 500 default. When stats are not yet applied, or the base differs from hpV, the base
	 * becomes hpV, health is raised to hpV if lower, attack is set, and the flag is marked.
	 */
	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K)
			return;
		double hpV = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		// Attack falls back to a base of 4 when the attribute is absent.
		double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
		if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
				this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
				if (this.func_110143_aJ() < (float) hpV)
						this.func_70606_j((float) hpV);
				if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
						this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
				this.ngStatsApplied = true;
		}
	}

	@Override
	protected ResourceLocation func_184647_J() {
		// Loot table id "ninjagallery:entities/hashirama".
		return new ResourceLocation("ninjagallery", "entities/hashirama");
	}
}
