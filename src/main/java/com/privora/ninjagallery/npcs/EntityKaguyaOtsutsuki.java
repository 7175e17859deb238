/*
 * Defines a rare boss mob that fights by casting jutsu, choosing one at a time from a fixed
 * priority list by target distance, its own health and per-jutsu cooldowns. All tunable values are
 * read through NPCBalanceConfigManager under one balance id. Health sits on a small internal pool,
 * and incoming damage is divided by a configurable scale so the pool lasts as if it were much
 * larger. On each server AI update the kekkei mora hand stack is restored before any cast. Each
 * living update reapplies configured health and attack, and a saved flag keeps a reloaded mob's
 * state.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.item.ModItems;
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
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemAshBones;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemKekkeiMora;
import net.narutomod.item.ItemSixPathSenjutsu;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityKaguyaOtsutsuki extends EntityNinjaMob.Base implements IMob {
    /**
     * Key passed to every NPCBalanceConfigManager lookup, so all config overrides for this mob
     * live under it.
     */
    private static final String BALANCE_ID = "kaguyaotsutsuki";
    /**
     * Set once the living-update pass has applied configured stats; it is written to and read from
     * NBT.
     */
    private boolean ngStatsApplied;



	/**
	 * Each of the five helpers below forwards its default to NPCBalanceConfigManager for this
	 * balance id and returns what it gives back; hp and atk take no key, while the others take a
	 * per-ability key such as "ASHBONES".
	 */
	private double hp(double base) {

        return NPCBalanceConfigManager.getHp(BALANCE_ID, base);

    }



    private double atk(double base) {

        return NPCBalanceConfigManager.getAtk(BALANCE_ID, base);

    }



    private float p(String key, float base) {

        return NPCBalanceConfigManager.getPower(BALANCE_ID, key, base);

    }



    private int pi(String key, int base) {

        return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, base);

    }



    private int cd(String key, int base) {

        return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, base);

    }


	private static final float EFFECTIVE_MAX_HEALTH  = 150000.0F;
	/**
	 * The real max health before config is applied; the damage division in the hurt override is
	 * what makes it last longer.
	 */
	private static final float INTERNAL_MAX_HEALTH   = 1024.0F;
	/**
	 * Equals 150000 / 1024 = 146.484375 to float precision, so at default settings a hit on the
	 * 1024-point pool costs what it would on a 150000-point pool; for example, 1465 damage removes
	 * 10 internal health.
	 */
	private static final float DEFAULT_DAMAGE_SCALE  = 146.48438F;

	// Jutsu cooldowns (ticks)
	private static final int CD_ASHBONES   = 540;    // mid/far
	private static final int CD_EIGHTYGODS = 480;     // close/mid
	private static final int CD_BIGBALL    = 6000;     // low hp
	private static final int CD_TSB_SHOOT  = 880;

	private static final int CD_STORM_THUNDER = 1000; // mid/far
	private static final int CD_STORM_LASER   = 1100; // mid/far
	private static final int CD_RASENSHURIKEN = 3000; // mid/far
	private static final int GLOBAL_JUTSU_GAP = 140;   // any Jutsu -> next

	/**
	 * Each last-use tick starts at minus its cooldown, so now >= t + cd holds from tick 0 and
	 * every jutsu is ready at once; tLastJutsu likewise starts at -140 to clear the global gap.
	 */
	private int tAshbones  = -cd("ASHBONES", CD_ASHBONES);
	private int tEightyGods = -cd("EIGHTYGODS", CD_EIGHTYGODS);
	private int tBigBall     = -cd("BIGBALL", CD_BIGBALL);
	private int tShootTSB    = -cd("TSB_SHOOT", CD_TSB_SHOOT);
	private int tStormThunder = -cd("STORM_THUNDER", CD_STORM_THUNDER);
	private int tStormLaser  = -cd("STORM_LASER", CD_STORM_LASER);
	private int tRasenshuriken = -cd("RASENSHURIKEN", CD_RASENSHURIKEN);
	private int tLastJutsu   = -GLOBAL_JUTSU_GAP;

	/**
	 * Both stacks start empty; kekkeiMoraStack is filled on first spawn or by ensureStacks and is
	 * the stack the kekkei mora jutsu are cast from, while sixPathStack is the stack handed to the
	 * six-path jutsu.
	 */
	private ItemStack kekkeiMoraStack  = ItemStack.field_190927_a;
	private ItemStack sixPathStack     = ItemStack.field_190927_a;



	/**
	 * Sets a 0.6 by 1.9 hitbox, 40 experience on death, and persistence so the mob is not
	 * despawned.
	 */
	public EntityKaguyaOtsutsuki(World world) {
		super(world, 70, 50000d);
		this.func_70105_a(0.60F, 1.90F);
		this.field_70728_aV = 40;
		this.func_110163_bv();
	}

	/**
	 * Movement tasks run by priority, lower numbers first; targeting retaliates first, then takes
	 * the nearest visible player, then the nearest visible villager, and the true flag on the
	 * hurt-by task also calls nearby mobs of this type for help.
	 */
	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.2D, true));
		this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.9F));
		this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0));
		this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95));
		this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
		this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
		// Targets
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true));
		this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(
				this, EntityPlayer.class, true));
		this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<>(
				this, EntityVillager.class, true));
	}

	/**
	 * Every tick runs the shared ninja skill procedure with this entity and its world in the
	 * dependency map, then removes the mob at once if the world is on Peaceful.
	 */
	@Override
	public void func_70030_z() {
		super.func_70030_z();
		// Start/maintain ambient ninja logic
		HashMap<String, Object> dep = new HashMap<>();
		dep.put("entity", this);
		dep.put("world", this.field_70170_p);
		ProcedureBasicNinjaSkills.executeProcedure(dep);
		if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
			this.func_70106_y();
		}
	}

	/**
	 * Max health comes from the INTERNAL_MAX_HEALTH power key (default 1024) and attack from
	 * atk(16), with armor 24 and a 64-block follow range; health is then filled to the new max so
	 * the mob does not start hurt.
	 */
	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(p("INTERNAL_MAX_HEALTH", INTERNAL_MAX_HEALTH));
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(16));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36D);
		this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(24D);
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64D);
		this.func_70606_j((float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
	}

	@Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance diff, @Nullable IEntityLivingData data) {
		// On first spawn the max is reset through hp(1024) rather than the power key, and the mob
		// is healed to it; the kekkei mora block is equipped only if that block exists.
		data = super.func_180482_a(diff, data);
		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(INTERNAL_MAX_HEALTH));
		this.func_70606_j((float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		// Equip Kekkei Mora block as a stack in the main hand
		if (ItemKekkeiMora.block != null) {
			this.kekkeiMoraStack = new ItemStack(ItemKekkeiMora.block, 1);
			ensureTag(this.kekkeiMoraStack);
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, this.kekkeiMoraStack);
		}
		this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ModItems.KAGUYAEYES));
		this.func_70606_j((float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
		// Disable dropping equipped gear (including block-mora)
		Arrays.fill(this.field_82174_bp, 0.0F);
		Arrays.fill(this.field_184655_bs, 0.0f);
		return data;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Invulnerable sources are refused before scaling.
		if (this.func_180431_b(source))
			return false;

		float scale = p("DAMAGE_SCALE", DEFAULT_DAMAGE_SCALE);

		// Other damage is divided by the scale and floored at 0.1, so any hit costs at least 0.1
		// internal health, about 14.6 at the default scale; for example, 50 damage becomes 50 /
		// 146.48, about 0.34.
		amount /= scale;
		if(amount < 0.1f){
			amount = 0.1f;
		}

		return super.func_70097_a(source, amount);
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		// Jutsu are cast only on the server, only at a living target, and never within 140 ticks
		// of the last jutsu.
		if (this.field_70170_p.field_72995_K) return;
		ensureStacks();
		EntityLivingBase target = this.func_70638_az();
		if (target == null || !target.func_70089_S()) return;
		int now = this.field_70173_aa;
		if (now < this.tLastJutsu + GLOBAL_JUTSU_GAP) return; // wait for global spacing
		double distSq = this.func_70068_e(target);
		// Low health means at or below 10% of max, and only the big ball checks it.
		boolean lowHp = this.func_110143_aJ() <= this.func_110138_aP() * 0.10F;
		// Bands by squared distance: close is up to 8 blocks, mid is above 8 up to 24, and far is
		// above 24 up to 48; past 48 no jutsu is used.
		final float MID_DIST2 = 24.0F * 24.0F;
		final float CLOSE_DIST2 = 8.0F * 8.0F;
		boolean close = distSq <= CLOSE_DIST2;
		boolean mid = distSq > CLOSE_DIST2 && distSq <= MID_DIST2;

		// For example, a target 30 blocks away gives 900, which is above 576 and at most 2304, so
		// it counts as far.
		boolean far = distSq > MID_DIST2 && distSq <= (48.0f * 48.0f);
		// Ash Bones - mid, far
		if ( (mid || far) && now >= this.tAshbones + cd("ASHBONES", CD_ASHBONES)) {
			// Ash bones is tried first and its timer is set with no success check, so in mid or
			// far range it takes every slot its cooldown allows.
			shootAshBone(target);
			this.tAshbones = now;
			this.tLastJutsu = now;
			return;
		}

		// 1) Eighty Gods
		if ((close || mid) && now >= this.tEightyGods + cd("EIGHTYGODS", CD_EIGHTYGODS)) {
			
			// Power comes from the EIGHTYGODS int key (default 5); a false result leaves both
			// timers alone, and control falls through to the later checks.
			if (castKekkeiMora(ItemKekkeiMora.EIGHTYGODS, pi("EIGHTYGODS", 5))) {
				this.tEightyGods = now;
				this.tLastJutsu = now;
				return;
			}
		}


		// 2) BIG BALL
		if (lowHp && now >= this.tBigBall + cd("BIGBALL", CD_BIGBALL) && castKekkeiMora(ItemKekkeiMora.BIGBALL, pi("BIGBALL", 1))) {
			// Reached only at or below 10% health; the default 6000-tick cooldown allows it about
			// once every five minutes.
			this.tBigBall = now;
			this.tLastJutsu = now;
			return;
		}
		
		// 3) Storm Thunder
		if ((mid || far) && now >= this.tStormThunder + cd("STORM_THUNDER", CD_STORM_THUNDER) && castSixPaths(ItemSixPathSenjutsu.THUNDER, pi("STORM_THUNDER", 15))) {
			// The three six-path jutsu share the mid/far band and a default power of 15; thunder
			// is tried before laser and laser before rasenshuriken, so a later one fires only
			// while the earlier ones are cooling down or fail.
			this.tStormThunder = now;
			this.tLastJutsu = now;
			return;
		}

		// 4) Storm Laser
		if ((mid || far) && now >= this.tStormLaser + cd("STORM_LASER", CD_STORM_LASER) && castSixPaths(ItemSixPathSenjutsu.LASER, pi("STORM_LASER", 15))) {
			this.tStormLaser = now;
			this.tLastJutsu = now;
			return;
		}

		// 5) Rasenshuriken
		if ((mid || far) && now >= this.tRasenshuriken + cd("RASENSHURIKEN", CD_RASENSHURIKEN) && castSixPaths(ItemSixPathSenjutsu.RASENSHURIKEN, pi("RASENSHURIKEN", 15))) {
			this.tRasenshuriken = now;
			this.tLastJutsu = now;
			return;
		}

	}

	// Guard against accidental block reuse or tag loss
	private void ensureStacks() {
		// Rebuilds and re-equips the hand stack if it has become empty; otherwise it only adds a
		// missing tag, so casts get a tagged stack whenever the block exists.
		if (this.kekkeiMoraStack.func_190926_b() && ItemKekkeiMora.block != null) {
			this.kekkeiMoraStack = new ItemStack(ItemKekkeiMora.block, 1);
			ensureTag(this.kekkeiMoraStack);
			this.func_184201_a(EntityEquipmentSlot.MAINHAND, this.kekkeiMoraStack);
		} else {
			ensureTag(this.kekkeiMoraStack);
		}
	}

	/**
	 * Gives a non-empty stack an empty NBT compound when it has none; empty stacks and stacks
	 * already tagged are left as they are.
	 */
	private static void ensureTag(ItemStack s) {
		if (!s.func_190926_b() && !s.func_77942_o())
			s.func_77982_d(new NBTTagCompound());
	}

	/**
	 * Returns whether the jutsu reported creating itself; a null enum, a missing jutsu or any
	 * exception during the cast gives false, which the AI treats as not cast.
	 */
	private boolean castKekkeiMora(ItemJutsu.JutsuEnum e, float power) {
		try {
			if (e != null && e.jutsu != null) {
				return e.jutsu.createJutsu(this.kekkeiMoraStack, this, power);
			}
		} catch (Throwable ignored) {}
		return false;
	}

	/**
	 * Works like castKekkeiMora, but casts from sixPathStack.
	 */
	private boolean castSixPaths(ItemJutsu.JutsuEnum e, float power) {
		try {
			if (e != null && e.jutsu != null) {
				return e.jutsu.createJutsu(this.sixPathStack, this, power);
			}
		} catch (Throwable ignored) {}
		return false;
	}

	/**
	 * Fires a silent custom arrow from eye height at the target's eyes; the shot normalises the
	 * direction, so speed is 2.0 at any range, with no spread, base damage 2.0, no knockback and
	 * no pickup, and the hand shoot sound plays at the mob.
	 */
	private void shootAshBone(EntityLivingBase target) {
		if (this.field_70170_p.field_72995_K) return;
		Vec3d from = this.func_174824_e(1.0f);
		Vec3d to = target.func_174824_e(1.0f);
		Vec3d dir = to.func_178788_d(from);
		ItemAshBones.EntityArrowCustom arrow = new ItemAshBones.EntityArrowCustom(this.field_70170_p, this);
		arrow.func_70012_b(from.field_72450_a, from.field_72448_b, from.field_72449_c, this.field_70177_z, this.field_70125_A);
		arrow.func_70186_c(dir.field_72450_a, dir.field_72448_b, dir.field_72449_c, 2.0F, 0F);
		arrow.func_174810_b(true);
		arrow.func_70243_d(false);
		arrow.func_70239_b(2.0D); // arrow damage
		arrow.func_70240_a(0);
		arrow.field_70251_a = EntityArrow.PickupStatus.DISALLOWED;
		this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
        SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:hand_shoot")),
        SoundCategory.NEUTRAL, 1.0F, 1.0F);
		this.field_70170_p.func_72838_d(arrow);
	}

	// Spawn rules
@Override
public boolean func_70601_bi() {
    // Spawning needs both the parent's checks and RareSpawnHelper's approval.
    return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
}

// Disable vanilla drops
@Override
protected void func_82160_b(boolean recentlyHit, int lootingModifier) { }

@Override
protected void func_70628_a(boolean recentlyHit, int lootingModifier) { }

@Override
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
    // A missing key reads as false, so a mob saved without the flag has stats applied, and is
    // healed, on its next update.
    this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
}

/**
 * Called each tick on server: applies the balance-config health and attack values
 * once, and again whenever the configured max health differs from the current one.
 */
@Override
public void func_70636_d() {
    super.func_70636_d();
    if (this.field_70170_p.field_72995_K) return;

    // Both targets come from the config applied to the current base values, not to fixed defaults;
    // if the attack attribute is absent, 4.0 is used as the base.
    double desiredMaxHealth = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
    double desiredAtk = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);

	// Applied once after spawn, then again only when the configured max differs from the
	// current base. Health below the new max is raised to it, so every reapplication also fully
	// heals.
	if (!ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != desiredMaxHealth) {
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(desiredMaxHealth);
        if (this.func_110143_aJ() < (float)desiredMaxHealth) {
            this.func_70606_j((float)desiredMaxHealth);
        }

        if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
            this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(desiredAtk);
        }

        this.ngStatsApplied = true;
    }
}
	@Override
	protected ResourceLocation func_184647_J() {
		return new ResourceLocation("ninjagallery", "entities/kaguya_otsutsuki");
	}


}
