/*
 * Defines a hostile ninja mob that fights in melee and casts four crystal jutsu from a Shoton item
 * it keeps in its off hand. On the server, each AI update re-equips that stack, fires a delayed
 * second Ray, and removes a tracked Ray entity once its timer passes. It then tries Armor, Ray,
 * Prison and Thorns in that order; each one is gated by its own last-cast tick plus a configured
 * cooldown, and by a chakra cost. Health, attack, powers and cooldowns are read from
 * NPCBalanceConfigManager under one key. func_70636_d writes the configured health and attack into
 * the attributes and records this in a flag that is saved to NBT.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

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
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemAnbuSword;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemShoton;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityReikaHoseki extends EntityNinjaMob.Base implements IMob {

	/**
	 * Key passed to every NPCBalanceConfigManager lookup, so this mob's values can be tuned apart
	 * from other mobs.
	 */
	private static final String BALANCE_ID = "reikahoseki";

	/**
	 * Set once func_70636_d has written the configured max health and attack; it is saved and
	 * loaded with the entity.
	 */
	private boolean ngStatsApplied;

	/**
	 * Each wrapper passes a default through the config manager under BALANCE_ID, so the constants
	 * below are only fallbacks.
	 */
	private double hp(double base){return NPCBalanceConfigManager.getHp(BALANCE_ID,base);}
	private double atk(double base){return NPCBalanceConfigManager.getAtk(BALANCE_ID,base);}
	private float p(String key,float base){return NPCBalanceConfigManager.getPower(BALANCE_ID,key,base);}
	private int pi(String key,int base){return NPCBalanceConfigManager.getPowerInt(BALANCE_ID,key,base);}
	private int cd(String key,int base){return NPCBalanceConfigManager.getCooldown(BALANCE_ID,key,base);}

	// Jutsu powers and chakra costs (tweakable)
	private static final float POWER_RAY = 2.5F;
	private static final float POWER_PRISON = 1.0F;
	private static final float POWER_THORNS = 1.0F;
	private static final float POWER_ARMOR = 1.0F;
	private static final double CHAKRA_RAY = 22.0D;
	private static final double CHAKRA_PRISON = 28.0D;
	private static final double CHAKRA_THORNS = 10.0D;
	private static final double CHAKRA_ARMOR = 35.0D;

	// Cooldowns (ticks)
	private static final int CD_RAY = 1200; // 60s
	private static final int CD_PRISON = 900; // 45s
	private static final int CD_THORNS = 800; // 40s
	private static final int CD_ARMOR = 600; // 30s
	/**
	 * Starting each last-cast tick one cooldown in the past makes every jutsu ready at once; for
	 * example, with a 1200 cooldown, tick 0 >= -1200 + 1200.
	 */
	private int lastRayTick = -cd("RAY",CD_RAY);
	private int lastPrisonTick = -cd("PRISON",CD_PRISON);
	private int lastThornsTick = -cd("THORNS",CD_THORNS);
	private int lastArmorTick = -cd("ARMOR",CD_ARMOR);

	// Shoton handling
	private int rayBurstDelay = 0; // ticks until the follow-up Ray cast
	/**
	 * Entity id of the latest follow-up Ray, copied from the "CrystalRayEntityId" entry in this
	 * entity's data; -1 means none is tracked.
	 */
	private int pendingRayKillId = -1;
	/**
	 * Tick at which the tracked Ray is removed; 0 means no removal is pending.
	 */
	private int rayKillAtTick = 0;
	/**
	 * Shoton stack reused across calls; it starts empty and is filled in by ensureShotonInOffhand.
	 */
	private ItemStack shotonStack = ItemStack.field_190927_a;

	public EntityReikaHoseki(World world) {
		super(world, 60, 18000D);
		func_70105_a(0.6f, 1.95f);
		this.field_70728_aV = 18;
		this.func_110163_bv();
	}

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// Lower numbers have higher priority; swimming comes first, then melee, leaping and
		// staying near home, with wandering and looking last.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.1D, true));
		this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.8F));
		this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
		this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95D));
		this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
		// Retaliation against attackers outranks seeking the nearest player, which in turn
		// outranks villagers.
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[] {}));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<>(this, EntityVillager.class, true));
	}

	@Override
	public void func_70030_z() {
		// The shared ninja-skills procedure runs on each update with this entity and its world; on
		// Peaceful difficulty the mob then removes itself.
		super.func_70030_z();
		HashMap<String, Object> deps = new HashMap<>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(deps);
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
			this.func_70106_y();
		}
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Only health and attack pass through the config; the other three attributes are fixed
		// numbers.
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(190.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(15.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36D);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(35.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(60.0D);
	}

	@Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance di, @Nullable IEntityLivingData livingData) {
		livingData = super.func_180482_a(di, livingData);
		// Spawn gear is the sword in the main hand and the Shoton stack in the off hand.
		this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemAnbuSword.block));
		ensureShotonInOffhand();
		Arrays.fill(this.field_82174_bp, 0F);
		return livingData;
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		// Jutsu logic runs only on the server.
		if (this.field_70170_p.field_72995_K) return;
		ensureShotonInOffhand();

		// Follow-up Ray cast once the burst delay runs out
		if (rayBurstDelay > 0) {
			// Ten ticks after a main Ray, the second Ray fires at whatever the current target is,
			// but only if that target is alive and the chakra can be paid; if either fails, no
			// second Ray is cast.
			rayBurstDelay--;
				if (rayBurstDelay == 0) {
				EntityLivingBase target = this.func_70638_az();
				if (target != null && target.func_70089_S() && consumeChakra(CHAKRA_RAY)) {
					aimAt(target);
					tryEnumCast(ItemShoton.RAY, p("RAY",POWER_RAY));
					// store tracked id for lifetime cleanup
					int id = getEntityData().func_74762_e("CrystalRayEntityId");
					// An id of 0 means nothing was recorded, so nothing is tracked; otherwise the
					// Ray is removed 60 ticks later.
					if (id != 0) {
						this.pendingRayKillId = id;
						this.rayKillAtTick = this.field_70173_aa + 60;
					}
				}
			}
		}

		// When the scheduled tick is reached, the tracked entity is killed if it still lives, the
		// stored id is removed and tracking is reset, so each removal runs once.
		if (this.rayKillAtTick > 0 && this.field_70173_aa >= this.rayKillAtTick) {
			if (this.pendingRayKillId != -1) {
				Entity e = this.field_70170_p.func_73045_a(this.pendingRayKillId);
				if (e != null && e.func_70089_S())
					e.func_70106_y();
			}
			this.getEntityData().func_82580_o("CrystalRayEntityId");
			this.pendingRayKillId = -1;
			this.rayKillAtTick = 0;
		}

		// Every jutsu below needs a living target; with no target, nothing is cast and no cooldown
		// restarts.
		EntityLivingBase t = this.func_70638_az();
		if (t == null || !t.func_70089_S())
			return;
		// Crystal armor whenever it is off cooldown
		if (this.field_70173_aa >= this.lastArmorTick + cd("ARMOR",CD_ARMOR)) {
			// All four jutsu can be tried in the same tick, so chakra spent earlier can leave too
			// little for later ones; those keep their old last-cast tick and retry on the next
			// update.
			if (consumeChakra(CHAKRA_ARMOR)) {
				// The return value of tryEnumCast is not checked, so the cooldown restarts once
				// the chakra has been paid.
				tryEnumCast(ItemShoton.ARMOR, p("ARMOR",POWER_ARMOR));
				this.lastArmorTick = this.field_70173_aa;
			}
		}
		// Ray burst; a second Ray follows after rayBurstDelay
		if (this.field_70173_aa >= this.lastRayTick + cd("RAY",CD_RAY)) {
			if (consumeChakra(CHAKRA_RAY)) {
				aimAt(t);
				tryEnumCast(ItemShoton.RAY, p("RAY",POWER_RAY));
				this.lastRayTick = this.field_70173_aa;
				// Starts the countdown that fires the second Ray at the top of this method.
				this.rayBurstDelay = 10;
			}
		}
		// Prison for crowd control
		if (this.field_70173_aa >= this.lastPrisonTick + cd("PRISON",CD_PRISON)) {
			if (consumeChakra(CHAKRA_PRISON)) {
				aimAt(t);
				tryEnumCast(ItemShoton.PRISON, p("PRISON",POWER_PRISON));
				this.lastPrisonTick = this.field_70173_aa;
			}
		}
		// Thorns as retaliation/zone when close
		if (this.field_70173_aa >= this.lastThornsTick + cd("THORNS",CD_THORNS)) {
			// func_70068_e gives squared distance, so 64 means within 8 blocks.
			double dist = this.func_70638_az() != null ? this.func_70068_e(this.func_70638_az()) : 0;
			if (dist <= 64.0D && consumeChakra(CHAKRA_THORNS)) {
				tryEnumCast(ItemShoton.THORNS, p("THORNS",POWER_THORNS));
				this.lastThornsTick = this.field_70173_aa;
			}
		}
	}

	/**
	 * Turns the mob toward the target's eyes before a cast. Yaw is atan2(dz, dx) minus 90 degrees,
	 * so a target due +X gives atan2(0,1)=0, which becomes -90. Pitch is negative when the target
	 * is higher. The three yaw fields and the pitch are set directly so that a jutsu cast in the
	 * same tick uses this facing, and the look helper then keeps the head on the target.
	 */
	private void aimAt(EntityLivingBase t) {
		double dx = t.field_70165_t - this.field_70165_t;
		double dz = t.field_70161_v - this.field_70161_v;
		double dy = (t.field_70163_u + t.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
		double distXZ = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float) (Math.atan2(dz, dx) * 180D / Math.PI) - 90.0F;
		float pitch = (float) -(Math.atan2(dy, distXZ) * 180D / Math.PI);
		this.field_70177_z = yaw;
		this.field_70759_as = yaw;
		this.field_70761_aq = yaw;
		this.field_70125_A = pitch;
		this.func_70671_ap().func_75651_a(t, 30.0F, 30.0F);
	}

	/**
	 * Ensures a non-empty Shoton stack that has a tag compound. If the off hand already holds a
	 * Shoton, that stack is adopted so its NBT state carries over; otherwise our stack replaces
	 * whatever is in the off hand.
	 */
	private void ensureShotonInOffhand() {
		// Reuse same stack instance every call so its NBT state persists
		if (this.shotonStack.func_190926_b()) {
			this.shotonStack = new ItemStack(ItemShoton.block, 1);
			if (!this.shotonStack.func_77942_o())
					this.shotonStack.func_77982_d(new NBTTagCompound());
		} else if (!this.shotonStack.func_77942_o()) {
			this.shotonStack.func_77982_d(new NBTTagCompound());
		}
		// If OffHand already holds a Shoton item, prefer that stack to keep state
		ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
		if (!cur.func_190926_b() && cur.func_77973_b() == ItemShoton.block) {
			this.shotonStack = cur;
			if (!this.shotonStack.func_77942_o())
				this.shotonStack.func_77982_d(new NBTTagCompound());
		} else {
			// Otherwise put our stack into the off hand
			this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.shotonStack);
		}
	}

	/**
	 * Returns false for a null jutsu, an empty stack or any thrown error; otherwise it returns
	 * createJutsu's result, with the shared stack, this mob as caster and the configured power.
	 */
	private boolean tryEnumCast(ItemJutsu.JutsuEnum j, float power) {
		if (j == null || j.jutsu == null) return false;
		// Never cast with an empty stack
		if (this.shotonStack.func_190926_b()) return false;
		if (!this.shotonStack.func_77942_o())
			this.shotonStack.func_77982_d(new net.minecraft.nbt.NBTTagCompound());
		try {
			// Call the jutsu implementation directly with our Shoton stack
			return j.jutsu.createJutsu(this.shotonStack, this, power);
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Natural spawning needs both the base checks and RareSpawnHelper.canSpawn.
	 */
	@Override
	public boolean func_70601_bi() {
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}
	/**
	 * Both drop hooks are overridden with empty bodies, so the base drop code they replace does
	 * not run.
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

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		// Saved, so a reloaded mob keeps its health rather than being healed as on its first update.
		compound.func_74757_a("NgStatsApplied", this.ngStatsApplied);
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		// A save without the key reads as false, so the stats are applied again on the first
		// update.
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();

		if (this.field_70170_p.field_72995_K)
			return;

		// Both configured values come from the current base values on each update; attack falls
		// back to 4.0 when the attribute is absent.
		double baseHp = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		double baseAtk = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);

		// Runs when stats were not yet applied, or when the base max health differs from its
		// configured value. Health is only raised to the new maximum, never lowered; for example,
		// if the configured maximum is 190 and health is 120, health becomes 190.
		if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != baseHp) {
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(baseHp);
			if (this.func_110143_aJ() < (float) baseHp)
				this.func_70606_j((float) baseHp);
					// Attack is only rewritten inside this block, together with max health.
					if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
						this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(baseAtk);
			this.ngStatsApplied = true;
		}
	}

	/**
	 * Loot table location for this mob.
	 */
	@Override
	protected ResourceLocation func_184647_J() {
		return new ResourceLocation("ninjagallery", "entities/reikahoseki");
	}
}
