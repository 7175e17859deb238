/*
 * Defines a rare mob that fights with a chains item from another mod: it strikes in melee within 3
 * blocks, and between 3 and 18 blocks it throws the held chains by calling the item's throwItemAt
 * method reflectively, on a tick cooldown. Stats come from NPCBalanceConfigManager under its
 * balance id; they are set in the base attributes and reapplied during living updates, with a
 * saved flag. Gear is looked up by registry name at spawn, and experience and every drop path are
 * switched off.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;

public class EntityKurapika extends EntityNinjaMob.Base {
    private static final String BALANCE_ID = "kurapika";

    /**
     * True once the living update has applied configured stats; it is saved to NBT.
     */
    private boolean ngStatsApplied;


	 /**
	  * Ticks left until the next chain throw may be tried; it counts down once per server living
	  * update.
	  */
	 private int chainCooldown = 0;

	/**
	 * Each helper forwards its default to NPCBalanceConfigManager under this mob's balance id.
	 */
	private double hp(double base) { return NPCBalanceConfigManager.getHp(BALANCE_ID, base); }
	private double atk(double base) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, base); }
	private float p(String key, float base) { return NPCBalanceConfigManager.getPower(BALANCE_ID, key, base); }
	private int pi(String key, int base) { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, base); }
	private int cd(String key, int base) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, base); }
	/**
	 * Sets a 0.6 by 1.95 hitbox; with item pickup off, the main-hand chains are not swapped for
	 * loot picked up from the ground.
	 */
	public EntityKurapika(World world) {
		super(world, 120, 35000d);
		this.func_70105_a(0.60F, 1.95F);

		// No experience on death
        this.field_70728_aV = 0;

		this.func_98053_h(false);         // do not pick up items
	}

	/**
	 * Melee uses KurapikaMeleeAI with a 3-block reach; the only target task added here is
	 * retaliation, and its true flag also calls nearby mobs of this type for help.
	 */
	@Override
	protected void func_184651_r() {
		super.func_184651_r();
		this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
		// Melee with a fixed reach (3 blocks)
		this.field_70714_bg.func_75776_a(2, new KurapikaMeleeAI(this, 1.1D, true));
		this.field_70714_bg.func_75776_a(6, new EntityAIWander(this, 0.9D));
		this.field_70714_bg.func_75776_a(7, new EntityAIWatchClosest(this, EntityPlayer.class, 8.0F));
		this.field_70714_bg.func_75776_a(8, new EntityAILookIdle(this));
		this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true));
	}

	/**
	 * Sets max health hp(260), attack atk(19), speed 0.30, a 64-block follow range and knockback
	 * resistance 0.25.
	 */
	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();

		this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(260.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.30D);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(19.0D));
		this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64D);
        this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(0.25D);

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
		// A missing key reads as false, so the next update applies stats and heals the mob.
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K) return;

			// Targets come from the config applied to the current base values, with 4.0 as the
			// attack base if that attribute is absent; a pass runs on the first update and
			// whenever the result differs from the base max, raising health to the new max.
			double desiredMaxHealth = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
			double desiredAtk = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);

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

			// ================= Chains throw logic =======================
			if (this.field_70170_p.field_72995_K) return;
		// The cooldown is decremented before the target checks, so it keeps running while the mob
		// has no target.
		if (this.chainCooldown > 0) this.chainCooldown--;
		EntityLivingBase target = this.func_70638_az();
		if (target == null || target.field_70128_L) return;
		double dist = this.func_70032_d(target);
		// Chains cover the range melee cannot: a target 2.5 blocks away is left to melee, one at
		// 20 blocks is ignored, and one at 10 blocks may be chained if it is in line of sight.
		if (dist <= 3.0D || dist > 18.0D) return;
		if (this.chainCooldown > 0) return;
		if (!this.func_70685_l(target)) return;
		// A successful throw swings the arm and waits cd("CHAINS", 18) ticks; a failed one waits
		// cd("CHAINS", 25) before trying again.
		if (tryThrowChainsAt(target)) {
			// Swing animation for the throw
			this.func_184609_a(EnumHand.MAIN_HAND);
			this.chainCooldown = cd("CHAINS", 18);
		} else {
			this.chainCooldown = cd("CHAINS", 25);
		}
			}

	/**
	 * Acts only when the main hand holds the item registered as addonrbnl:chains; stale
	 * thrown-model keys are removed from its tag first, so an earlier throw's state is not carried
	 * into the next one.
	 */
	private boolean tryThrowChainsAt(EntityLivingBase target) {
        ItemStack held = this.func_184582_a(EntityEquipmentSlot.MAINHAND);
		if (held.func_190926_b()) return false;
		Item item = held.func_77973_b();
		if (item == null || item.getRegistryName() == null) return false;
		if (!"addonrbnl:chains".equals(item.getRegistryName().toString())) return false;

		// Ensure NBT exists on the held stack
        if (!held.func_77942_o()) held.func_77982_d(new NBTTagCompound());
		NBTTagCompound nbt = held.func_77978_p();
		// Clear leftover thrown-model tags
		if (nbt != null) {
			if (nbt.func_74764_b("UseThrownModel")) nbt.func_82580_o("UseThrownModel");
			if (nbt.func_74764_b("chainsEntityId")) nbt.func_82580_o("chainsEntityId");
			}

		try {
			// getMethod finds only a public throwItemAt(ItemStack, EntityLivingBase, Entity),
			// inherited ones included; a missing method or any exception during the call returns
			// false.
			Method m = item.getClass().getMethod("throwItemAt", ItemStack.class, EntityLivingBase.class, Entity.class);
			m.invoke(item, held, this, target);
			return true;
			} catch (Throwable ignored) {}
			return false;
		}
      
    @Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        // Items are looked up by registry name, and a slot is left empty when that item is not
        // registered.
        IEntityLivingData data = super.func_180482_a(difficulty, livingdata);
		// Equip Kurapika gear
		Item helmet = Item.func_111206_d("addonrbnl:scarlet_eyeshelmet");
        if (helmet != null) this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(helmet));
		Item chains = Item.func_111206_d("addonrbnl:chains");
        if (chains != null) this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(chains));
        // Disable any chance to drop equipped items (incl. Scarlet Eyes hat)
        this.func_184642_a(EntityEquipmentSlot.HEAD, 0.0F);
        this.func_184642_a(EntityEquipmentSlot.CHEST, 0.0F);
        this.func_184642_a(EntityEquipmentSlot.LEGS, 0.0F);
        this.func_184642_a(EntityEquipmentSlot.FEET, 0.0F);
        this.func_184642_a(EntityEquipmentSlot.MAINHAND, 0.0F); // drop chance 0 = no loot
        this.func_184642_a(EntityEquipmentSlot.OFFHAND, 0.0F);
		return data;
	}

	@Override
	public boolean func_70652_k(Entity entityIn) {
		// Refuses the hit when the target's centre is more than 3 blocks away, matching the AI
		// reach; otherwise it swings the main arm and lets the parent deal damage.
		double d = this.func_70032_d(entityIn);
		if (d > 3.0D) return false;
        this.func_184609_a(EnumHand.MAIN_HAND);
        return super.func_70652_k(entityIn);
	}

	@Override
	protected void func_82160_b(boolean recentlyHit, int lootingModifier) { }

	@Override
	protected void func_70628_a(boolean recentlyHit, int lootingModifier) { }

	@Override
	protected boolean func_146066_aG() { return false; }

	// Spawn rules
@Override
	public boolean func_70601_bi() {
		// Spawning needs both the parent's checks and RareSpawnHelper's approval.
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
}

// ---------------- Custom melee AI with a fixed attack reach ----------------
private static class KurapikaMeleeAI extends EntityAIAttackMelee {
        /**
         * Passes straight through to EntityAIAttackMelee; only the reach check below differs.
         */
        public KurapikaMeleeAI(EntityCreature attacker, double speedIn, boolean longMemoryIn) {
            super(attacker, speedIn, longMemoryIn);
        }

        @Override
        protected double func_179512_a(EntityLivingBase target) {
            // Squared attack reach: 3.0^2 = 9.0
            return 9.0D;
        }
    }

@Override
    protected ResourceLocation func_184647_J() {
        return new ResourceLocation("ninjagallery", "entities/kurapika");
    }
}
