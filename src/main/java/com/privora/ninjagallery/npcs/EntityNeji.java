/*
 * Defines a boss-style ninja mob whose health, attack, ability powers and cooldowns are read
 * through a balance config under one id, with hard-coded defaults. Each server-side AI update may
 * trigger three timed abilities against the current target: a close-range trigrams strike, a long
 * air palm, and a spinning shield that the mob rides while its health is low. Every ability must
 * first pay chakra, and each records its own last-use tick. On spawn it wears an activated
 * Byakugan helmet and holds a kunai. On death it may drop that helmet, and all other drops and
 * loot are disabled.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.configs.NinjaGalleryConfig;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.Arrays;
import java.util.HashMap;

import javax.annotation.Nullable;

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
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityHakkeshoKeiten;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemByakugan;
import net.narutomod.item.ItemKunai;
import net.narutomod.procedure.ProcedureHakkeKusho;

public class EntityNeji extends EntityNinjaMob.Base {

   /**
    * Key passed to every config lookup below, so all of this mob's tuning shares one balance
    * section.
    */
   private static final String BALANCE_ID = "neji";
   private double hp(double base) {
      return NPCBalanceConfigManager.getHp(BALANCE_ID, base);
   }

   private double atk(double base) {
      return NPCBalanceConfigManager.getAtk(BALANCE_ID, base);
   }

   private float p(String key, float def) {
      return NPCBalanceConfigManager.getPower(BALANCE_ID, key, def);
   }

   private int pi(String key, int def) {
      return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, def);
   }

   private int cd(String key, int def) {
      return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, def);
   }
   private boolean ngStatsApplied = false;
	/**
	 * Starting at minus the cooldown makes the check "now > last + cooldown" pass as soon as the
	 * tick count is above zero, so the ability is ready at once. These initializers call the
	 * config before the constructor body runs.
	 */
	private long lastTrigramsUse = -cd("TRIGRAMS", TRIGRAMS_CD);
	private long lastKaitenUse = -cd("KAITEN", KAITEN_CD);
   private long lastAirPalmUse = -cd("AIRPALM", AIRPALM_CD);
	private int kaitenTicksLeft = 0;
	/**
	 * The shield entity the mob is meant to be riding; null when no spin is active.
	 */
	private EntityHakkeshoKeiten.EntityCustom activeKaiten;
   /**
    * One air palm instance is reused for every cast.
    */
   private final ProcedureHakkeKusho.AirPunch airPalm = new ProcedureHakkeKusho.AirPunch();

	// Tunables
	private static final int TRIGRAMS_CD = 380;
	private static final int KAITEN_CD = 400;
   private static final int AIRPALM_CD = 440;
	private static final int KAITEN_DURATION_TICKS = 150;
	private static final float KAITEN_BASE_RADIUS = 3.4f;
	private static final float KAITEN_RADIUS_MULT = 3.2f;
   /**
    * How long an air palm is charged. It feeds both its chakra cost and its reach.
    */
   private static final int AIRPALM_POWER_TICKS = 85;

   public EntityNeji(World world) {
      super(world, 150, 34000);
      this.func_70105_a(0.6F, 1.95F);
		this.field_70728_aV = 30;
		this.func_110163_bv();
	}

	@Override
	public void func_70030_z() {
		super.func_70030_z();
		// The skills procedure receives this mob and its world through this map on each base
		// update.
		HashMap<String, Object> deps = new HashMap<>();
		deps.put("entity", this);
		deps.put("world", this.field_70170_p);
      net.narutomod.procedure.ProcedureBasicNinjaSkills.executeProcedure(deps);
      // The mob removes itself whenever the world difficulty is peaceful, even after it has
      // spawned.
      if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
         this.func_70106_y();
      }
	}

   @Override
   protected void func_184651_r() {
      super.func_184651_r();
      // A lower number means a higher priority, so swimming comes before melee, wandering and
      // looking around.
      this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
      this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.18D, true));
      this.field_70714_bg.func_75776_a(2, new EntityAIWander(this, 1.05D));
      this.field_70714_bg.func_75776_a(3, new EntityAIWatchClosest(this, EntityPlayer.class, 10.0F));
      this.field_70714_bg.func_75776_a(4, new EntityAILookIdle(this));
      // The true flag lets the mob call nearby allies to help against whoever hurt it.
      this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
   }

   @Override
   protected void func_110147_ax() {
      super.func_110147_ax();
      // Sets movement speed, max health, attack, armor and follow range in that order. Only health
      // and attack are scaled by the balance config.
      this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.37D);
      this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(280.0D));
      this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(20.0D));
      this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(26.0D);
      this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(72.0D);
   }

	@Override
	@Nullable
	public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
		IEntityLivingData data = super.func_180482_a(difficulty, livingdata);
		// equip byakugan helmet and mark activated
		if (ItemByakugan.helmet != null) {
			ItemStack helm = new ItemStack(ItemByakugan.helmet);
			// set wearer
         if (helm.func_77973_b() instanceof net.narutomod.item.ItemDojutsu.Base) {
				((net.narutomod.item.ItemDojutsu.Base) helm.func_77973_b()).setOwner(helm, this);
			}
			// set activated flag in NBT
			net.minecraft.nbt.NBTTagCompound tag = helm.func_77942_o() ? helm.func_77978_p() : new net.minecraft.nbt.NBTTagCompound();
			// The flag is set both on the helmet's NBT and on the mob's own entity data. The
			// abilities below set the entity flag again each time they fire.
			tag.func_74757_a("byakugan_activated", true);
			helm.func_77982_d(tag);
         this.func_184201_a(EntityEquipmentSlot.HEAD, helm);
			this.getEntityData().func_74757_a("byakugan_activated", true);
		}
		if (ItemKunai.block != null) {
         this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemKunai.block));
		}
		// Zeroes the armor and hand drop-chance arrays so equipment does not fall through the
		// normal drop path. The helmet is handled only by the death roll.
		Arrays.fill(this.field_82174_bp, 0.0f);
		Arrays.fill(this.field_184655_bs, 0.0f);
		return data;
	}

	@Override
	protected void func_70619_bc() {
		super.func_70619_bc();
		if (this.field_70170_p.field_72995_K)
			return;
		// All cooldowns compare against this tick count, so they are counted in ticks the mob has
		// existed.
		long now = this.field_70173_aa;
		// TRIGRAMS
      net.minecraft.entity.EntityLivingBase target = this.func_70638_az();
      // Fires only on a living target within 8 blocks whose cooldown has passed. If the chakra
      // payment fails, the last-use tick stays the same and the cast is tried again on the next
      // update.
      if (target != null && target.func_70089_S() && this.func_70032_d(target) <= 8.0F && now > this.lastTrigramsUse + cd("TRIGRAMS", TRIGRAMS_CD)) {
			double cost = ItemByakugan.getRokujuyonshoChakraUsage(this);
			if (this.consumeChakra(cost)) {
				net.narutomod.entity.EntityEightTrigrams.EntityCustom jutsu = new net.narutomod.entity.EntityEightTrigrams.EntityCustom(this);
				jutsu.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, 0.0F);
				this.field_70170_p.func_72838_d(jutsu);
				this.lastTrigramsUse = now;
				this.getEntityData().func_74757_a("byakugan_activated", true);
			}
		}
		// AIRPALM (Hakke Kūshō) toward target
      if (target != null && target.func_70089_S() && now > this.lastAirPalmUse + cd("AIRPALM", AIRPALM_CD)) {
			double perTick = ItemByakugan.getKushoChakraUsage(this);
         // The full charge is paid up front. With the default 85 ticks that is 86 times the
         // per-tick cost.
         double totalCost = perTick * (pi("AIRPALM_TICKS", AIRPALM_POWER_TICKS) + 1);
			if (this.consumeChakra(totalCost)) {
            // With 85 ticks the range is 5 + 85/3 ≈ 33.3 and the radius is 85/20 = 4.25.
            double range = 5.0 + (pi("AIRPALM_TICKS", AIRPALM_POWER_TICKS) / 3.0D);
            double radius = pi("AIRPALM_TICKS", AIRPALM_POWER_TICKS) / 20.0D;
				airPalm.execute(this, range, radius);
				if (this.field_70170_p instanceof net.minecraft.world.WorldServer) {
					((net.minecraft.world.WorldServer) this.field_70170_p).func_175739_a(net.minecraft.util.EnumParticleTypes.EXPLOSION_NORMAL, this.field_70165_t, this.field_70163_u + 1.2, this.field_70161_v, 10, 0.18D, 0.0D, 0.18D, 0.01D);
				}
				this.lastAirPalmUse = now;
				this.getEntityData().func_74757_a("byakugan_activated", true);
			}
		}
		// KAITEN (ride entity and spin)
		boolean lowHealth = (this.func_110143_aJ() <= this.func_110138_aP() * 0.6F);
		// The spin only starts at or below 60% of max health, when no spin is running and its
		// cooldown has passed.
		if (lowHealth && this.kaitenTicksLeft <= 0 && now > this.lastKaitenUse + cd("KAITEN", KAITEN_CD)) {
			double costPerTick = ItemByakugan.getKaitenChakraUsage(this);
			// Only four ticks of chakra are charged to start. The spin is then paid for tick by
			// tick below, starting in this same update.
			if (this.consumeChakra(costPerTick * 4.0)) { // small upfront chunk
				EntityHakkeshoKeiten.EntityCustom shield = new EntityHakkeshoKeiten.EntityCustom(this.field_70170_p);
				shield.setSummoner(this);
				shield.setOwnerCanSteer(true, 0.6f);
				shield.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, 0.0F);
				if (this.field_70170_p.func_72838_d(shield)) {
					// The mob is mounted on the shield and timing begins only if the world accepts
					// the spawned shield.
					this.func_184220_m(shield);
					this.activeKaiten = shield;
					this.kaitenTicksLeft = KAITEN_DURATION_TICKS;
					this.lastKaitenUse = now;
					this.getEntityData().func_74757_a("byakugan_activated", true);
				}
			}
		}
		// Maintain KAITEN spin
		if (this.kaitenTicksLeft > 0) {
			double costPerTick = ItemByakugan.getKaitenChakraUsage(this);
			// Running out of chakra ends the spin at once and skips the rest of the update.
			if (!this.consumeChakra(costPerTick)) {
				stopKaiten();
				return;
			}
			// If dismounted or entity lost, re-spawn/mount
			if (this.activeKaiten == null || !this.activeKaiten.func_70089_S() || this.func_184187_bx() != this.activeKaiten) {
				EntityHakkeshoKeiten.EntityCustom shield = new EntityHakkeshoKeiten.EntityCustom(this.field_70170_p);
				shield.setSummoner(this);
				shield.setOwnerCanSteer(true, 0.6f);
				shield.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, 0.0F);
				if (!this.field_70170_p.func_72838_d(shield)) {
					stopKaiten();
					return;
				}
				this.func_184220_m(shield);
				this.activeKaiten = shield;
			}
			// Damage and push back nearby players and monsters
			float r = (p("KAITEN_BASE_RADIUS", KAITEN_BASE_RADIUS) * p("KAITEN_RADIUS_MULT", KAITEN_RADIUS_MULT));
			net.minecraft.util.math.AxisAlignedBB aabb = this.func_174813_aQ().func_186662_g(r);
			java.util.List<net.minecraft.entity.EntityLivingBase> list = this.field_70170_p.func_175647_a(net.minecraft.entity.EntityLivingBase.class, aabb, e -> e != this && (e instanceof net.minecraft.entity.player.EntityPlayer || e instanceof net.minecraft.entity.monster.IMob));
			for (net.minecraft.entity.EntityLivingBase e : list) {
            e.func_70097_a(net.minecraft.util.DamageSource.func_76358_a(this), 8.0F);
				double dx = e.field_70165_t - this.field_70165_t;
				double dz = e.field_70161_v - this.field_70161_v;
				// The 0.0001 floor avoids dividing by zero when a target stands on the mob's exact
				// x/z. The push is a horizontal unit vector scaled by 1.4, so every hit entity is
				// shoved the same distance regardless of how close it is.
				double mag = Math.max(0.0001, Math.sqrt(dx * dx + dz * dz));
				e.field_70159_w += (dx / mag) * 1.4;
				e.field_70179_y += (dz / mag) * 1.4;
				e.field_70133_I = true;
			}
			if (this.field_70170_p instanceof net.minecraft.world.WorldServer) {
				((net.minecraft.world.WorldServer) this.field_70170_p).func_175739_a(net.minecraft.util.EnumParticleTypes.CLOUD, this.field_70165_t, this.field_70163_u + 1.0, this.field_70161_v, 30, r, 0.1D, r, 0.0D);
			}
			// With 150 ticks, the spin lasts 150 paid updates and then stops on its own.
			this.kaitenTicksLeft--;
			if (this.kaitenTicksLeft <= 0)
				stopKaiten();
		}
	}

	/**
	 * Dismounts the mob if it is riding and clears the spin state, so the next low-health check
	 * can start a new spin once the cooldown passes.
	 */
	private void stopKaiten() {
		if (this.func_184218_aH())
			this.func_184210_p();
		this.activeKaiten = null;
		this.kaitenTicksLeft = 0;
	}

	@Override
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
		// no drops
	}

   @Override
   protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
		// no item drops
	}

   /**
    * Loot generation is turned off, so only the helmet roll on death can yield an item.
    */
   @Override
   protected boolean func_146066_aG() {
      return false;
	}

	@Override
   public void func_70645_a(DamageSource cause) {
		if (!this.field_70170_p.field_72995_K) {
			tryDropEquippedByakugan();
		}
      super.func_70645_a(cause);
	}

	/**
	 * Only a helmet of the Byakugan item counts. An empty or different head item drops nothing.
	 */
	private void tryDropEquippedByakugan() {
      ItemStack head = this.func_184582_a(EntityEquipmentSlot.HEAD);
		if (head.func_190926_b())
			return;
		if (head.func_77973_b() != ItemByakugan.helmet)
			return;
		double chance = NinjaGalleryConfig.BYAKUGAN_DROP_CHANCE_NEJI;
		// A chance of 0 or below never drops. Because nextDouble returns a value below 1, a chance
		// of 1 or more always drops.
		if (chance > 0 && this.field_70146_Z.nextDouble() < chance) {
			this.func_70099_a(head.func_77946_l(), 0.0F);
		}
      // The head slot is emptied whether or not the roll succeeded.
      this.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
	}

	/**
	 * The default spawn checks run first, and the rarity gate is consulted only when they pass.
	 */
	@Override
   public boolean func_70601_bi() {
      // Fire default checks, then apply rarity gate
      return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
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
		// Saves without this key read as false, so those mobs get their stats applied on their
		// next update.
		this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
	}

	@Override
	public void func_70636_d() {
		super.func_70636_d();
		if (this.field_70170_p.field_72995_K)
			return;
      // Scaled values are recomputed from the current base attributes each update. Attack falls
      // back to 4.0 when the attribute is absent.
      double hpV = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
      double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
            ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b()
            : 4.0D);
		// Stats are rewritten the first time, or whenever the stored base health differs from the
		// scaled value.
		if (!ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
            // Current health is only raised up to the new maximum, never lowered.
            if (this.func_110143_aJ() < (float) hpV)
                this.func_70606_j((float) hpV);
            if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
                this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
            ngStatsApplied = true;
      }
	}

	@Override
	protected net.minecraft.util.ResourceLocation func_184647_J() {
		return new net.minecraft.util.ResourceLocation("ninjagallery", "entities/neji");
	}
}
