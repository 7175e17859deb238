/*
 * Defines a hostile ninja mob that fights with a sword and several chakra-costed jutsu, with
 * health, attack, power and cooldown values read from a balance config under the id "sasuke". Each
 * server tick the AI update picks attacks by target distance: a fireball at mid range, repeated
 * Chidori casts when close, and a genjutsu that paralyses the target and, 40 ticks later, has the
 * living update spawn a Kirin. A hit that would leave 30% health or less summons and mounts a
 * Susanoo that takes the hit instead. While riding it, the held sword is kept in savedMainhand,
 * and both update methods give it back after dismounting. Each ability records the tick it last
 * started, and the config stats are reapplied in the living update, with a flag saved to NBT.
 */
package com.privora.ninjagallery.npcs;

import com.google.common.base.Predicate;
import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.configs.NinjaGalleryConfig;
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
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityChidori;
import net.narutomod.entity.EntityKirin;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.entity.EntitySusanooClothed;
import net.narutomod.item.ItemChokuto;
import net.narutomod.item.ItemInton;
import net.narutomod.item.ItemKaton;
import net.narutomod.item.ItemMangekyoSharinganEternal;
import net.narutomod.item.ItemRaiton;
import net.narutomod.item.ItemSharingan;
import net.narutomod.potion.PotionAmaterasuFlame;
import net.narutomod.potion.PotionParalysis;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;
import net.narutomod.procedure.ProcedureUtils;

public class EntitySasuke extends EntityNinjaMob.Base implements IMob {
   /**
    * Key passed with every balance lookup below, so all of this mob's config values share one
    * section.
    */
   private static final String BALANCE_ID = "sasuke";
   /**
    * False until the living update has pushed the config health and attack onto the attributes;
    * persisted through NBT.
    */
   private boolean ngStatsApplied;
   /**
    * The spear costs 2 chakra on every tick it runs, so a full 100-tick run drains 200 chakra on
    * top of the 10 spent to start it.
    */
   private static final double SPEAR_CHAKRA_PER_TICK = 2.0;
   private static final int SPEAR_TICKS = 100;
   /**
    * Casts fire when the remaining count is a multiple of 10, so 100 ticks give casts at 100, 90,
    * ... 10, which is ten casts.
    */
   private static final int SPEAR_FIRE_INTERVAL = 10;
   /**
    * Measured from the tick the spear started, not from when it ended.
    */
   private static final int SPEAR_CD = 600;

   /**
    * Scales a base health value through the balance config; used both for the initial attribute
    * and for the reapply in the living update.
    */
   private double hp(double baseVanilla) {
      return NPCBalanceConfigManager.getHp(BALANCE_ID, baseVanilla);
   }

   private double atk(double baseVanilla) {
      return NPCBalanceConfigManager.getAtk(BALANCE_ID, baseVanilla);
   }

   /**
    * Reads a float power value for a jutsu key, or the fallback when the config has none.
    */
   private float p(String key, float fallback) {
      return NPCBalanceConfigManager.getPower(BALANCE_ID, key, fallback);
   }

   private int pi(String key, int fallback) {
      return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, fallback);
   }

   /**
    * Cooldowns come from config per key, so every cooldown check calls this again instead of
    * caching the value.
    */
   private int cd(String key, int fallback) {
      return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, fallback);
   }

   private static final double FIREBALL_CHAKRA = 50.0;
   private static final int FIREBALL_CD = 200;
   /**
    * Tick of the last fireball, in ticksExisted time.
    */
   private int lastFireballTick;
   private static final int SUSANOO_CD = 2400;
   /**
    * Tick the last Susanoo was summoned; gates the next summon in the damage handler.
    */
   private int lastSusanooTick;
   /**
    * Ticks left in the current Chidori spear run; 0 or below means no run is active.
    */
   private int spearTicksLeft;
   private int lastSpearStartTick;
   private static final int KIRIN_COMBO_CD = 1200;
   private int lastKirinComboTick;
   /**
    * Countdown from 40 to the Kirin strike; 0 means no combo is pending, and a new combo can only
    * start at 0.
    */
   private int kirinComboTicks;
   /**
    * Entity id of the combo target, looked up again when the countdown ends; -1 when none.
    */
   private int kirinComboTargetId;
   /**
    * Kept so the AI update can remount a Susanoo the mob fell off, until that Susanoo dies.
    */
   private EntitySusanooClothed.EntityCustom susanooEntity;
   /**
    * Sword taken out of the hand while riding the Susanoo; empty when nothing is stored.
    */
   private ItemStack savedMainhand;

   public EntitySasuke(World world) {
      super(world, 120, 35000.0);
      // Each last-use tick starts at minus its cooldown, so the check ticksExisted >= last + cd
      // holds at tick 0 and every ability is ready on spawn.
      this.lastFireballTick = -this.cd("FIREBALL", FIREBALL_CD);
      this.lastSusanooTick = -this.cd("SUSANOO", SUSANOO_CD);
      this.spearTicksLeft = 0;
      this.lastSpearStartTick = -this.cd("SPEAR", SPEAR_CD);
      this.lastKirinComboTick = -KIRIN_COMBO_CD;
      this.kirinComboTicks = 0;
      this.kirinComboTargetId = -1;
      this.susanooEntity = null;
      this.savedMainhand = ItemStack.field_190927_a;
      // Sets fire immunity, 30 experience points and a player-sized hitbox of 0.6 by 1.95.
      this.field_70178_ae = true;
      this.field_70728_aV = 30;
      this.func_70105_a(0.6F, 1.95F);
   }

   /**
    * Runs the shared ninja skills procedure every tick, passing the mob and its world in a map
    * under the keys "entity" and "world".
    */
   public void func_70030_z() {
      super.func_70030_z();
      HashMap<String, Object> deps = new HashMap();
      deps.put("entity", this);
      deps.put("world", this.field_70170_p);
      ProcedureBasicNinjaSkills.executeProcedure(deps);
      // Removes the mob at once on peaceful difficulty.
      if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
         this.func_70106_y();
      }

   }

   protected void func_184651_r() {
      super.func_184651_r();
      this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
      this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.15D, true));
      this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.9F));
      this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
      this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.9D));
      this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
      this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
      this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
      // Players wearing any Sharingan are preferred over other players because this task has a
      // higher priority than the generic player task below it.
      this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, 10, true, false, new Predicate<EntityPlayer>() {
         public boolean apply(@Nullable EntityPlayer p) {
            return p != null && ItemSharingan.wearingAny(p);
         }
      }));
      this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
      this.field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
   }

   /**
    * Armour is fixed at 90 and speed at 0.4, while attack and health go through the config scalers
    * from bases 16 and 250.
    */
   protected void func_110147_ax() {
      super.func_110147_ax();
      this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(90.0);
      this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.4D);
      this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(this.atk(16.0D));
      this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(this.hp(250.0D));
   }

   /**
    * Equips an owned Eternal Mangekyo helmet and a Chokuto, then sets every armour and hand drop
    * chance to 0, so this gear never drops through the normal equipment drop chances.
    */
   public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
      ItemStack helm = new ItemStack(ItemMangekyoSharinganEternal.helmet, 1);
      ((ItemSharingan.Base)helm.func_77973_b()).setOwner(helm, this);
      ((ItemSharingan.Base)helm.func_77973_b()).func_82813_b(helm, 9047000);
      this.func_184201_a(EntityEquipmentSlot.HEAD, helm);
      this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemChokuto.block));
      Arrays.fill(this.field_82174_bp, 0.0F);
      Arrays.fill(this.field_184655_bs, 0.0F);
      return super.func_180482_a(difficulty, livingdata);
   }

   private boolean isSusanooActive() {
      return this.func_184187_bx() instanceof EntitySusanooClothed.EntityCustom;
   }

   /**
    * The first damage source, fall damage, is rejected outright. Client-side worlds, mobs with AI
    * disabled and the mod's special damage skip the Susanoo check and take the normal path.
    */
   public boolean func_70097_a(DamageSource source, float amount) {
      if (source == DamageSource.field_76379_h) {
         return false;
      } else {
         if (!this.field_70170_p.field_72995_K && !this.func_175446_cd() && source != ProcedureUtils.SPECIAL_DAMAGE) {
            float newHealth = this.func_110143_aJ() - amount;
            float threshold = this.func_110138_aP() * 0.3F;
            // Below 30% health: summon and mount a Susanoo that absorbs this hit
            if (newHealth <= threshold && !this.func_184218_aH() && this.field_70173_aa > this.lastSusanooTick + this.cd("SUSANOO", SUSANOO_CD) && this.consumeChakra(300.0D)) {
               // The sword moves out of the hand so that only the Susanoo shows a sword; the
               // Susanoo's own hand is also cleared.
               this.savedMainhand = this.func_184582_a(EntityEquipmentSlot.MAINHAND);
               this.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
               EntitySusanooClothed.EntityCustom sk = new EntitySusanooClothed.EntityCustom(this, true);
               sk.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, 0.0F);
               sk.setShowSword(true);
               sk.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
               this.field_70170_p.func_72838_d(sk);
               // The ride is forced. Only when it succeeds is the Susanoo stored, the cooldown
               // stamped and the hit passed to the Susanoo. Returning false means the mob itself
               // takes no damage.
               boolean mounted = this.func_184205_a(sk, true);
               if (mounted) {
                  this.susanooEntity = sk;
                  this.lastSusanooTick = this.field_70173_aa;
                  sk.func_70097_a(source, amount);
                  return false;
               }

               // Mounting failed, so the sword goes back and the hit falls through to normal
               // damage. The Susanoo that was spawned is not stored and stays in the world.
               this.func_184201_a(EntityEquipmentSlot.MAINHAND, this.savedMainhand);
               this.savedMainhand = ItemStack.field_190927_a;
            }
         }

         return super.func_70097_a(source, amount);
      }
   }

   /**
    * Server-only AI step: keep the Susanoo in use if it is present, otherwise run the
    * distance-based jutsu choice against the current attack target.
    */
   protected void func_70619_bc() {
      super.func_70619_bc();
      if (!this.field_70170_p.field_72995_K) {
         EntityLivingBase target = this.func_70638_az();
         if (this.susanooEntity != null) {
            // A dismounted mob climbs back onto a live Susanoo. The reference is dropped only
            // after it dies, so the next summon depends on the cooldown alone.
            if (!this.func_184218_aH() && !this.susanooEntity.field_70128_L) {
               this.func_184205_a(this.susanooEntity, true);
            }

            if (this.susanooEntity.field_70128_L) {
               this.susanooEntity = null;
            }
         }

         if (this.isSusanooActive()) {
            EntitySusanooClothed.EntityCustom s = (EntitySusanooClothed.EntityCustom)this.func_184187_bx();
            // While mounted, the mob's target becomes the Susanoo's target, and the sword display
            // and empty hand are set again each tick.
            if (target != null && target.func_70089_S()) {
               s.func_70624_b(target);
            }

            s.setShowSword(true);
            s.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
         } else {
            if (!this.isSusanooActive() && !this.savedMainhand.func_190926_b()) {
               this.func_184201_a(EntityEquipmentSlot.MAINHAND, this.savedMainhand);
               this.savedMainhand = ItemStack.field_190927_a;
            }

            if (target != null && target.func_70089_S()) {
               double distSq = this.func_70068_e(target);
               // distSq from 64 to 400 means 8 to 20 blocks; the fireball fires only in that
               // range, aimed from the mob's eye height at the target's feet.
               boolean optimalMid = distSq >= 64.0D && distSq <= 400.0D;
               if (optimalMid && this.field_70173_aa >= this.lastFireballTick + this.cd("FIREBALL", FIREBALL_CD) && this.consumeChakra(FIREBALL_CHAKRA)) {
                  double dx = target.field_70165_t - this.field_70165_t;
                  double dy = target.field_70163_u - (this.field_70163_u + (double)this.func_70047_e());
                  double dz = target.field_70161_v - this.field_70161_v;
                  (new ItemKaton.EntityBigFireball.Jutsu()).createJutsu(this, dx, dy, dz, this.pi("FIREBALL", 5), true);
                  this.lastFireballTick = this.field_70173_aa;
               }
            }

            if (target != null && target.func_70089_S()) {
               double distSq = this.func_70068_e(target);
               // Within 6 blocks (distSq 36 or less) a spear run can start, only when none is
               // running and its cooldown has passed.
               boolean close = distSq <= 36.0D;
               if (this.spearTicksLeft <= 0 && close && this.field_70173_aa >= this.lastSpearStartTick + this.cd("SPEAR", SPEAR_CD) && this.consumeChakra(10.0D)) {
                  this.spearTicksLeft = SPEAR_TICKS;
                  this.lastSpearStartTick = this.field_70173_aa;
                  this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:chidori")), SoundCategory.PLAYERS, 1.0F, 1.0F);
               }

               if (this.spearTicksLeft > 0) {
                  // Running out of chakra in the middle of a run ends it on that tick; the
                  // decrement below then takes the count to -1, which still means no run.
                  if (!this.consumeChakra(SPEAR_CHAKRA_PER_TICK)) {
                     this.spearTicksLeft = 0;
                  } else {
                     if (this.spearTicksLeft % SPEAR_FIRE_INTERVAL == 0) {
                        // Each cast uses a fresh Raiton stack given an empty tag, because the
                        // jutsu calls take a stack argument.
                        ItemStack stack = new ItemStack(ItemRaiton.block);
                        if (!stack.func_77942_o()) {
                           stack.func_77982_d(new NBTTagCompound());
                        }

                        boolean ok = false;

                        // Chidori via the jutsu enum, then the entity's own jutsu, then Gian as a last resort
                        try {
                           // Errors from the first cast are swallowed so the next way can be
                           // tried; ok only turns true when no exception is thrown.
                           ItemRaiton.CHIDORI.jutsu.createJutsu(stack, this, (float)this.pi("CHIDORI", 2));
                           ok = true;
                        } catch (Throwable t) {
                        }

                        if (!ok) {
                           ok = (new EntityChidori.EC.Jutsu()).createJutsu(stack, this, (float)this.pi("CHIDORI", 2));
                        }

                        if (!ok) {
                           try {
                              ItemRaiton.GIAN.jutsu.createJutsu(stack, this, 1.0F);
                           } catch (Throwable e) {
                           }
                        }
                     }

                     // During a run the mob keeps moving toward the target at speed 1.2, even on
                     // ticks that don't cast.
                     if (target != null) {
                        this.func_70661_as().func_75497_a(target, 1.2D);
                     }
                  }

                  --this.spearTicksLeft;
               }

               // The combo needs line of sight and an idle countdown. The cooldown is stamped here
               // even if the start method returns early because the target cannot be affected, so
               // a failed attempt still uses up the cooldown.
               if (this.kirinComboTicks == 0 && this.func_70685_l(target) && this.field_70173_aa >= this.lastKirinComboTick + this.cd("KIRIN_COMBO", KIRIN_COMBO_CD)) {
                  this.startGenjutsuKirinCombo(target);
                  this.lastKirinComboTick = this.field_70173_aa;
               }
            }
         }

      }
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

   /**
    * The server part of the living update does three things in order: reapply the config stats,
    * tick the Kirin countdown, and give back a stored sword.
    */
   public void func_70636_d() {
      super.func_70636_d();
      if (!this.field_70170_p.field_72995_K) {
         // The new health is computed from the current base value, and it is written back when the
         // stats have not been applied yet or when the base differs from that result.
         double hpV = this.hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
         double atkV = this.atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
         if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
            // Health is raised to the new maximum but never lowered, so a fresh mob starts full;
            // when the base is below 250 or attack is missing, 4 is the fallback used for attack.
            if (this.func_110143_aJ() < (float)hpV) {
               this.func_70606_j((float)hpV);
            }

            if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
               this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
            }

            this.ngStatsApplied = true;
         }

         if (!this.field_70170_p.field_72995_K && this.kirinComboTicks > 0) {
            --this.kirinComboTicks;
            if (this.kirinComboTicks == 0) {
               // When the countdown reaches 0, the target is looked up by its stored id and the id
               // is cleared. A Kirin is spawned and the mob looks at the target only if that
               // entity is still a living entity and alive.
               Entity tgt = this.field_70170_p.func_73045_a(this.kirinComboTargetId);
               this.kirinComboTargetId = -1;
               if (tgt instanceof EntityLivingBase && tgt.func_70089_S()) {
                  this.field_70170_p.func_72838_d(new EntityKirin.EC(this));
                  this.func_70671_ap().func_75651_a((EntityLivingBase)tgt, 30.0F, 30.0F);
               }
            }
         }

         // Repeats the sword return from the AI update, so a stored sword comes back even on ticks
         // without an AI step.
         if (!this.field_70170_p.field_72995_K && !this.isSusanooActive() && !this.savedMainhand.func_190926_b()) {
            this.func_184201_a(EntityEquipmentSlot.MAINHAND, this.savedMainhand);
            this.savedMainhand = ItemStack.field_190927_a;
         }

      }
   }

   /**
    * Starts the Kirin combo: 140 ticks of paralysis at amplifier 1 plus two vanilla effects, one
    * lasting 180 ticks and one 140. It then arms the 40-tick countdown and plays the Kirin dialog
    * sound.
    */
   private void startGenjutsuKirinCombo(EntityLivingBase target) {
      if (target != null && !target.field_70128_L) {
         if (this.field_70170_p.field_72995_K) {
            return;
         }

         // Targets the genjutsu check rejects are left alone, and no countdown is armed.
         if (!ItemInton.Genjutsu.canTargetBeAffected(this, target)) {
            return;
         }

         int dur = 140;
         target.func_70690_d(new PotionEffect(PotionParalysis.potion, dur, 1, false, false));
         target.func_70690_d(new PotionEffect(MobEffects.field_76431_k, dur + 40, 0, false, true));
         target.func_70690_d(new PotionEffect(MobEffects.field_76440_q, dur, 0, false, true));
         this.kirinComboTargetId = target.func_145782_y();
         this.kirinComboTicks = 40;
         this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:kirin_dialog")), SoundCategory.PLAYERS, 1.0F, 1.0F);
      }

   }

   /**
    * After a successful melee hit there is a 1 in 12 chance to spend 50 chakra and set Amaterasu
    * flames for 120 ticks.
    */
   public boolean func_70652_k(Entity entityIn) {
      boolean hit = super.func_70652_k(entityIn);
      if (hit && entityIn instanceof EntityLivingBase && this.field_70146_Z.nextInt(12) == 0) {
         EntityLivingBase tgt = (EntityLivingBase)entityIn;
         if (this.consumeChakra(50.0D)) {
            PotionEffect effect = tgt.func_70660_b(PotionAmaterasuFlame.potion);
            // Repeated procs stack the flames: an existing amplifier of 2 becomes 3, and a target
            // without the flames gets amplifier 2.
            int amp = effect != null ? effect.func_76458_c() + 1 : 2;
            tgt.func_70690_d(new PotionEffect(PotionAmaterasuFlame.potion, 120, amp, false, false));
         }
      }

      return hit;
   }

   /**
    * Natural spawns must pass both the base check and the mod's rare spawn gate.
    */
   public boolean func_70601_bi() {
      return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
   }

   /**
    * Both drop methods are empty and canDropLoot returns false, so the drop steps guarded by these
    * overrides produce nothing.
    */
   protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
   }

   protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
   }

   protected boolean func_146066_aG() {
      return false;
   }

   /**
    * The helmet roll happens before the base death handling, and only on the server.
    */
   public void func_70645_a(DamageSource cause) {
      if (!this.field_70170_p.field_72995_K) {
         this.tryDropEquippedSharingan();
      }

      super.func_70645_a(cause);
   }

   private void tryDropEquippedSharingan() {
      ItemStack head = this.func_184582_a(EntityEquipmentSlot.HEAD);
      if (!head.func_190926_b()) {
         if (head.func_77973_b() instanceof ItemSharingan.Base) {
            double chance = NinjaGalleryConfig.SHARINGAN_DROP_CHANCE_SASUKE;
            // The drop chance comes from the config: 0 or below never drops, and otherwise a copy
            // drops when a random number in [0, 1) is below it. The head slot is emptied whether
            // or not it drops.
            if (chance > 0.0D && this.field_70146_Z.nextDouble() < chance) {
               this.func_70099_a(head.func_77946_l(), 0.0F);
            }

            this.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
         }
      }
   }

   /**
    * Points at this mod's own loot table for the entity.
    */
   protected ResourceLocation func_184647_J() {
      return new ResourceLocation("ninjagallery", "entities/sasuke");
   }
}
