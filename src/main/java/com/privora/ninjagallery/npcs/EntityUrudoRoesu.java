/*
 * Defines a hostile ninja mob whose health and attack come from NPCBalanceConfigManager under one
 * balance id, and whose main trick is a shadow clone that casts Shadow Imitation on its target.
 * Each server AI tick steps through a small state machine held in shadowClone, cloneJutsuCasted
 * and cloneCastTick: spawn a clone when off cooldown and near the target, wait until the clone is
 * close, cast from it, hold it frozen, then remove it 400 ticks later. The attack, targeting and
 * team overrides keep the mob from fighting its own clone. Tick fields are saved relative to age
 * so the timers carry across a reload.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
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
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.narutomod.Chakra;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.entity.EntityShadowImitation;

public class EntityUrudoRoesu extends EntityNinjaMob.Base implements IMob {

	private static final String BALANCE_ID = "urudoroesu";

	/**
	 * Each helper looks up a value for BALANCE_ID with the given default; cd is called again on
	 * every use, so cooldown changes in the config take effect without caching.
	 */
	private double hp(double def) { return NPCBalanceConfigManager.getHp(BALANCE_ID, def); }
	private double atk(double def) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, def); }

	private float p(String key, float defaultVal) { return NPCBalanceConfigManager.getPower(BALANCE_ID, key, defaultVal); }
	private int pi(String key, int defaultVal) { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, defaultVal); }
	private int cd(String key, int defaultTicks) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, defaultTicks); }

	/**
	 * Written to NBT, so the stat block in func_70636_d does not run again after a load.
	 */
	private boolean ngStatsApplied;

	private static final int SHADOW_CLONE_CD = 600;
	private static final double SHADOW_IMITATION_CHAKRA = 50;

	@Nullable
	private EntityKageBunshin.EC shadowClone;

	/**
	 * Starts one full cooldown in the past so the first clone can be cast at once: with the
	 * default 600, age 0 >= -600 + 600.
	 */
	private int lastShadowCloneTick = -cd("SHADOW_CLONE", SHADOW_CLONE_CD);
	/**
	 * Set once the clone has cast Shadow Imitation; cloneCastTick holds the age of that cast, or
	 * -1 when no cast is pending.
	 */
	private boolean cloneJutsuCasted = false;
	private int cloneCastTick = -1;

	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		// Lower numbers take priority, so swimming beats attacking and wandering; the target tasks
		// answer whoever hurt the mob before seeking players, then villagers.
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.2D, true));
		this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.8F));
		this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
		this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
		this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
	}

	public EntityUrudoRoesu(World world) {
		super(world, 100, 20000.0D);
		this.func_70105_a(0.6F, 1.95F);
		func_110163_bv();
		this.field_70728_aV = 20;
		this.field_70178_ae = true;
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		// Only health and attack go through the balance config; speed, armor and follow range are
		// fixed.
		func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111128_a(hp(260.0));
		func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e).func_111128_a(atk(12.0));
		func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111263_d).func_111128_a(0.4);
		func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_188791_g).func_111128_a(45.0D);
		func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111265_b).func_111128_a(40.0D);
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		java.util.HashMap<String, Object> deps = new java.util.HashMap<String, Object>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
		net.narutomod.procedure.ProcedureBasicNinjaSkills.executeProcedure(deps);
		// The ninja skills procedure runs every tick on both sides, and on peaceful difficulty the
		// mob removes itself.
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
			this.func_70106_y();
		}
	}

	@Override
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
		// Either item becomes an empty stack when its block field is null, leaving that hand
		// empty.
		ItemStack chakraBlade = net.narutomod.item.ItemChakraBlades.block != null
				? new ItemStack(net.narutomod.item.ItemChakraBlades.block) : ItemStack.field_190927_a;
		ItemStack inton = net.narutomod.item.ItemInton.block != null
				? new ItemStack(net.narutomod.item.ItemInton.block) : ItemStack.field_190927_a;
		this.func_184201_a(EntityEquipmentSlot.MAINHAND, chakraBlade);
		this.func_184201_a(EntityEquipmentSlot.OFFHAND, inton);
		java.util.Arrays.fill(this.field_82174_bp, 0.0F);
		return super.func_180482_a(difficulty, livingdata);
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		// Clone logic runs only on the server and only while a living target exists.
		if (this.field_70170_p.field_72995_K)
			return;
		EntityLivingBase target = this.func_70638_az();
		if (target == null || !target.func_70089_S())
			return;

		// A dead clone counts as none. Chakra is spent only after both the cooldown and range
		// checks pass, so a failed check costs nothing.
		if (shadowClone == null || shadowClone.field_70128_L) {
			if (this.field_70173_aa < this.lastShadowCloneTick + cd("SHADOW_CLONE", SHADOW_CLONE_CD))
				return;
			// 900 is a squared distance, so the target must be within 30 blocks.
			if (this.func_70068_e(target) > 900D)
				return;
			if (!consumeChakra(SHADOW_IMITATION_CHAKRA))
				return;

			EntityKageBunshin.EC clone = new EntityKageBunshin.EC(this);
			// The clone lands half a block away on both horizontal axes, in one of four diagonal
			// spots.
			double ox = this.field_70146_Z.nextBoolean() ? 0.5D : -0.5D;
			double oz = this.field_70146_Z.nextBoolean() ? 0.5D : -0.5D;
			clone.func_70634_a(this.field_70165_t + ox, this.field_70163_u, this.field_70161_v + oz);
			this.field_70170_p.func_72838_d(clone);
			// Give the clone 200 max HP at full health
			clone.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111128_a(200.0D);
			// Health is set after max health so the clone starts full at the new 200 rather than
			// the old maximum.
			clone.func_70606_j((float) clone.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111125_b());
			shadowClone = clone;
			cloneJutsuCasted = false;
			cloneCastTick = -1;
			this.lastShadowCloneTick = this.field_70173_aa;

			// Hand 70% of the remaining chakra over to the clone
			double drain = Chakra.pathway(this).getAmount() * 0.7D;
			if (drain > 0D) {
				Chakra.pathway(this).consume(drain);
				Chakra.pathway(clone).setMax(drain);
				Chakra.pathway(clone).consume(-drain);
			}
			return;
		}

		// Manage existing clone until jutsu completes
		if (cloneJutsuCasted) {
			// Keep the clone frozen and dispose of it after 400 ticks
			if (!shadowClone.func_175446_cd()) {
				shadowClone.func_94061_f(true); // disable AI
			}
			shadowClone.field_70125_A = 90.0F;
			shadowClone.field_70127_C = 90.0F;
			shadowClone.field_70759_as = shadowClone.field_70177_z;
			shadowClone.field_70758_at = shadowClone.field_70177_z;
			// A cast tick read back after a load lies before the load and may be negative; the
			// clone is still disposed of 400 ticks after the cast.
			if (this.field_70173_aa >= this.cloneCastTick + 400) {
				// After removal, the next tick takes the spawn branch, which still waits out the
				// cooldown counted from the clone's creation.
				shadowClone.func_70106_y();
				shadowClone = null;
				cloneJutsuCasted = false;
				cloneCastTick = -1;
			}
			return;
		}
		// Squared distance again, so the clone must be within 6 blocks. Until it gets there
		// nothing happens, and no new clone is made while this one lives.
		double dist = shadowClone.func_70068_e(target);
		if (dist <= 36.0D) {
			// Only cast when the clone is on or just above the ground
			boolean onGround = shadowClone.field_70122_E;
			if (!onGround) {
				// A clone hovering no more than 0.2 blocks above a non-air block still counts as
				// grounded.
				BlockPos below = new BlockPos(shadowClone.field_70165_t, shadowClone.field_70163_u - 0.2D, shadowClone.field_70161_v);
				if (!this.field_70170_p.func_175623_d(below))
					onGround = true;
			}
			if (!onGround)
				return;

			shadowClone.func_70625_a(target, 360.0F, 360.0F);
			// Cast Shadow Imitation from the clone
			EntityShadowImitation.EC imitation = new EntityShadowImitation.EC(shadowClone, target,
					net.narutomod.item.ItemInton.SHADOW_IMITATION.chakraUsage);
			this.field_70170_p.func_72838_d(imitation);
			cloneJutsuCasted = true;
			cloneCastTick = this.field_70173_aa;
			// Freeze clone while the jutsu is active
			shadowClone.func_94061_f(true);
			// Snap clone to the ground
			BlockPos ground = new BlockPos(shadowClone.field_70165_t, shadowClone.field_70163_u, shadowClone.field_70161_v);
			// Walks down from the clone's block while it is air; a clone at y 64.3 with air at 64
			// and a solid block at 63 is placed at 64.0. The loop stops at y 0 if it finds only
			// air.
			while (this.field_70170_p.func_175623_d(ground) && ground.func_177956_o() > 0)
				ground = ground.func_177977_b();
			double groundY = ground.func_177956_o() + 1.0D;
			shadowClone.func_70634_a(shadowClone.field_70165_t, groundY, shadowClone.field_70161_v);
			shadowClone.field_70125_A = 90.0F;
			shadowClone.field_70127_C = 90.0F;
			shadowClone.field_70759_as = shadowClone.field_70177_z;
			shadowClone.field_70758_at = shadowClone.field_70177_z;
		}
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Immune to fall damage
		if (source == DamageSource.field_76379_h)
			return false;
		return super.func_70097_a(source, amount);
	}

	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
		// No equipment drops
	}

	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
		// No item drops
	}

	protected boolean func_146066_aG() {
		// No loot drops
		return false;
	}

	@Override
	public boolean func_70652_k(Entity entityIn) {
		// Prevent attacking its own bunshin.
		if (entityIn instanceof EntityKageBunshin.EC) {
			EntityKageBunshin.EC clone = (EntityKageBunshin.EC) entityIn;
			// Only clones whose summoner is this mob are excluded; any other clone, and any clone
			// with no summoner, goes to the parent logic.
			if (clone.getSummoner() != null && clone.getSummoner().equals(this))
				return false;
		}
		return super.func_70652_k(entityIn);
	}

	@Override
	public void func_70624_b(@Nullable EntityLivingBase entityIn) {
		// Prevent targeting its own bunshin.
		if (entityIn instanceof EntityKageBunshin.EC) {
			EntityKageBunshin.EC clone = (EntityKageBunshin.EC) entityIn;
			// Returning here leaves the current target unchanged instead of clearing it.
			if (clone.getSummoner() != null && clone.getSummoner().equals(this))
				return;
		}
		super.func_70624_b(entityIn);
	}

	@Override
	public boolean func_184191_r(Entity entityIn) {
		// Treat own bunshin as ally.
		if (entityIn instanceof EntityKageBunshin.EC) {
			EntityKageBunshin.EC clone = (EntityKageBunshin.EC) entityIn;
			// Reporting its own clone as a teammate keeps team-aware logic from treating it as
			// hostile.
			if (clone.getSummoner() != null && clone.getSummoner().equals(this))
				return true;
		}
		return super.func_184191_r(entityIn);
	}

	@Override
	public boolean func_70601_bi() {
		// The spawn needs both the parent's rules and RareSpawnHelper to allow it.
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}

	@Override
	public void func_70014_b(NBTTagCompound compound) {
		super.func_70014_b(compound);
		// Ticks are saved relative to the current age, since the age starts again at 0 on load.
		compound.func_74768_a("LastShadowCloneTick", lastShadowCloneTick - this.field_70173_aa);
		if (shadowClone != null && !shadowClone.field_70128_L) {
			// The clone's UUID, which it keeps across a reload, unlike its runtime entity id.
			compound.func_186854_a("ShadowCloneId", shadowClone.func_110124_au());
		}
		compound.func_74757_a("CloneJutsuCasted", cloneJutsuCasted);
		compound.func_74768_a("CloneCastTick", cloneCastTick - this.field_70173_aa);
		compound.func_74757_a("NgStatsApplied", ngStatsApplied);
	}

	@Override
	public void func_70037_a(NBTTagCompound compound) {
		super.func_70037_a(compound);
		// Adds the stored offset to the new age, reversing the subtraction done on save.
		lastShadowCloneTick = compound.func_74762_e("LastShadowCloneTick") + this.field_70173_aa;
		if (compound.func_186855_b("ShadowCloneId")) {
			// If no loaded entity has this UUID, or it is not an EC, shadowClone stays null and a
			// new clone is cast once the cooldown allows.
			Entity e = this.field_70170_p instanceof WorldServer
					? ((WorldServer) this.field_70170_p).func_175733_a(compound.func_186857_a("ShadowCloneId")) : null;
			if (e instanceof EntityKageBunshin.EC)
				shadowClone = (EntityKageBunshin.EC) e;
		}
		// If the flag comes back true but no clone was found, the spawn branch runs instead, and
		// the next spawn resets the flag.
		cloneJutsuCasted = compound.func_74767_n("CloneJutsuCasted");
		cloneCastTick = compound.func_74762_e("CloneCastTick") + this.field_70173_aa;
		ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	protected ResourceLocation func_184647_J() {
		return new ResourceLocation("ninjagallery", "entities/urudoroesu");
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K) {
			return;
		}
		// The current max health and attack are passed as defaults. When the config returns its
		// default, hp equals the current max, and the block below runs only until ngStatsApplied
		// is set.
		double hp = hp(this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111125_b());
		double at = atk(this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e) != null
				? this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e).func_111125_b()
				: 4.0);
		// Besides the first run, this fires whenever the configured value differs from the current
		// max. For example, with a configured 300 against a current 260, max becomes 300 and
		// health is raised from 260 to 300.
		if (!this.ngStatsApplied || this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a)
				.func_111125_b() != hp) {
			this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a).func_111128_a(hp);
			// Health is only raised, never lowered.
			if (this.func_110143_aJ() < (float) hp) {
				this.func_70606_j((float) hp);
			}
			// The attack attribute is checked for null both when it is read above, with 4.0 as the
			// fallback, and when it is written here.
			if (this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e) != null) {
				this.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111264_e).func_111128_a(at);
			}
			this.ngStatsApplied = true;
		}
	}
}
