/*
 * Defines a hostile ninja mob whose health, attack, jutsu power and cooldowns are read from
 * NPCBalanceConfigManager under the key "hiruzen", each lookup with a built-in default. Its AI
 * hook casts up to six jutsu, each gated by its own last-cast tick plus cooldown and by distance
 * to the target or by its own health. ensureHands keeps the casting items equipped because the
 * jutsu calls read them from the hands. A stats flag saved in NBT controls when config health and
 * attack are written back. A player who kills it receives a summoning contract tagged "enma".
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.Arrays;
import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemHandlerHelper;
import net.narutomod.entity.EntityEarthDragon;
import net.narutomod.entity.EntityEnma;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemKaton;
import net.narutomod.item.ItemNinjutsu;
import net.narutomod.item.ItemSummoningContract;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityHiruzen extends EntityNinjaMob.Base implements IMob{
   public static final ResourceLocation REGISTRY_NAME = new ResourceLocation("ninjagallery", "hiruzen");
   /**
    * Set once the config stats have been written in func_70636_d; persisted so a reload does not
    * count as a first update.
    */
   private boolean ngStatsApplied;
   private static final String BAL_ID = "hiruzen";
   /**
    * These helpers pass BAL_ID plus a fallback, so every balance value falls back to the literal
    * given at the call site.
    */
   private double hp(double v){return NPCBalanceConfigManager.getHp(BAL_ID, v);}
   private double atk(double v){return NPCBalanceConfigManager.getAtk(BAL_ID, v);}
   private float p(String k, float d){return NPCBalanceConfigManager.getPower(BAL_ID, k, d);}
   private int pi(String k, int d){return NPCBalanceConfigManager.getPowerInt(BAL_ID, k, d);}
   private int cd(String k, int d){return NPCBalanceConfigManager.getCooldown(BAL_ID, k, d);}

   /**
    * Starting at minus the cooldown makes each jutsu ready at once: with 240, 0 >= -240 + 240
    * holds on tick 0.
    */
   private int lastFireballTick = -cd("GFIREBALL", 240);
   private int lastEarthWallTick = -cd("EARTHWALL", 400);
   private int lastShadowCloneTick = -cd("SHADOW_CLONE", 600);
   private int lastEnmaSummonTick = -cd("ENMA_SUMMON", 520);
   private int lastEnmaStaffTick = -cd("ENMA_STAFF", 260);
   private int lastEarthDragonTick = -cd("EARTH_DRAGON", 520);

   /**
    * Cached stacks that ensureHands puts back into a hand when that hand holds anything else.
    */
   private ItemStack ninjutsuStack = ItemStack.field_190927_a;
   private ItemStack contractStack = ItemStack.field_190927_a;

public EntityHiruzen(World world) {
      super(world, 140, 32000D);
      this.func_70105_a(0.6F, 1.95F);
      this.func_110163_bv();
      this.field_70728_aV = 28;
      this.field_70178_ae = false;
      // Runs after the parent constructor, so whatever it stored in this array is replaced with
      // zeros.
      Arrays.fill(this.field_82174_bp, 0.0F);
   }

   @Nullable
   public IEntityLivingData func_180482_a(net.minecraft.world.DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
      livingdata = super.func_180482_a(difficulty, livingdata);
      this.ensureHands();
      // Zeroed after the parent spawn call and ensureHands, so values set during spawning are
      // overwritten.
      Arrays.fill(this.field_82174_bp, 0.0F);
      Arrays.fill(this.field_184655_bs, 0.0F);
      return livingdata;
   }

   @Override
   protected void func_184651_r() {
      super.func_184651_r();
      this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
      this.field_70714_bg.func_75776_a(3, new EntityAIAttackMelee(this, 1.35D, true));
      this.field_70714_bg.func_75776_a(4, new EntityAIWanderAvoidWater(this, 0.7D));
      this.field_70714_bg.func_75776_a(5, new EntityAIWatchClosest(this, EntityPlayer.class, 16.0F));
      this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
      // Searches all EntityLivingBase instances, but the predicate narrows targets to players
      // only.
      this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityLivingBase.class, 0, true, false, (e) -> {
         return e instanceof EntityPlayer;
      }));
   }

   protected void func_110147_ax() {
      super.func_110147_ax();
      // Max health and attack go through the config; the follow range of 48 and the other values
      // are fixed.
      this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(this.hp(280.0D));
      this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(16.0D);
      this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.42D);
      this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(this.atk(16.0D));
      this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0D);
   }

   public void func_70030_z() {
      super.func_70030_z();
      HashMap<String, Object> deps = new HashMap<>();
      deps.put("entity", this);
      deps.put("world", this.field_70170_p);
      // The procedure gets the mob and its world under the keys "entity" and "world".
      ProcedureBasicNinjaSkills.executeProcedure(deps);
      if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
         // On PEACEFUL the mob removes itself once the shared ninja-skill procedure has run.
         this.func_70106_y();
      }
   }

   protected void func_70619_bc() {
      super.func_70619_bc();
      if (this.field_70170_p.field_72995_K) {
         return;
      }
      // Runs before the target check, so hands are restored even when there is no target.
      this.ensureHands();
      EntityLivingBase target = this.func_70638_az();
      if (target == null || !target.func_70089_S()) {
         return;
      }

      // Checks run in a fixed order and several can fire in the same pass; cooldowns are re-read
      // on each check, so config changes apply to the next comparison.
      if (this.field_70173_aa >= this.lastEarthWallTick + cd("EARTHWALL", 400) && this.func_70032_d(target) >= 4.5D) {
         (new net.narutomod.item.ItemDoton.EntityEarthWall.Jutsu())
               .createJutsu(this.func_184614_ca(), this, p("EARTHWALL", 3.0F));
         this.lastEarthWallTick = this.field_70173_aa;
      }

      // Shadow clone needs no distance, only health at or below 75% of max, for example 210 of
      // 280.
      if (this.field_70173_aa >= this.lastShadowCloneTick + cd("SHADOW_CLONE", 600)
            && this.func_110143_aJ() <= this.func_110138_aP() * 0.75F) {
         (new net.narutomod.item.ItemNinjutsu.EntityReplacementClone.Jutsu())
               .createJutsu(this.func_184614_ca(), this, p("SHADOW_CLONE", 1.0F));
         this.lastShadowCloneTick = this.field_70173_aa;
      }

      // Earth dragon ends this tick's casting and roots the entity in place
      if (this.field_70173_aa >= this.lastEarthDragonTick + cd("EARTH_DRAGON", 520) && this.func_70032_d(target) >= 7.0D) {
         this.aimAt(target);
         (new EntityEarthDragon.EC.Jutsu())
               .createJutsu(this.func_184614_ca(), this, p("EARTH_DRAGON", 3.0F));
         this.lastEarthDragonTick = this.field_70173_aa;
         // Returning here skips the Enma and fireball checks for this pass; at distance 8 with
         // everything ready the earth wall and the dragon fire, but the fireball waits.
         this.standStillFor(pi("EARTH_DRAGON_STAND", 100));
         return;
      }

      // Summon and staff both build EntityEnma.EC.Jutsu from the off-hand contract and differ only
      // in their power key and range: summon at 5 or more, staff at 4.5 or less.
      if (this.field_70173_aa >= this.lastEnmaSummonTick + cd("ENMA_SUMMON", 520) && this.func_70032_d(target) >= 5.0D) {
         this.aimAt(target);
         (new EntityEnma.EC.Jutsu())
               .createJutsu(this.func_184592_cb(), this, p("ENMA_SUMMON", 1.0F));
         this.lastEnmaSummonTick = this.field_70173_aa;
      }

      if (this.field_70173_aa >= this.lastEnmaStaffTick + cd("ENMA_STAFF", 260) && this.func_70032_d(target) <= 4.5D) {
         this.aimAt(target);
         (new EntityEnma.EC.Jutsu())
               .createJutsu(this.func_184592_cb(), this, p("ENMA_STAFF", 3.0F));
         this.lastEnmaStaffTick = this.field_70173_aa;
      }

      if (this.field_70173_aa >= this.lastFireballTick + cd("GFIREBALL", 240) && this.func_70032_d(target) >= 6.0D) {
         // The fireball is aimed by raw offsets instead of aimAt; dy starts at this mob's y plus
         // field_70131_O and is lifted by 0.2.
         double dx = target.field_70165_t - this.field_70165_t;
         double dy = target.field_70163_u - (this.field_70163_u + this.field_70131_O) + 0.2D;
         double dz = target.field_70161_v - this.field_70161_v;
         (new ItemKaton.EntityBigFireball.Jutsu())
               .createJutsu(this, dx, dy, dz, p("GFIREBALL", 5.5F));
         this.lastFireballTick = this.field_70173_aa;
      }
   }

   private void aimAt(EntityLivingBase t) {
      double dx = t.field_70165_t - this.field_70165_t;
      double dz = t.field_70161_v - this.field_70161_v;
      double dy = (t.field_70163_u + t.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
      double dist = Math.sqrt(dx * dx + dz * dz);
      // Minus 90 turns the atan2 angle into the entity's yaw; a target straight along +z gives
      // atan2 = 90 and yaw 0.
      float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
      // Negated, so a target above gives negative pitch: dy equal to the horizontal distance gives
      // -45.
      float pitch = (float) -(Math.atan2(dy, dist) * (180D / Math.PI));
      // Body and head yaw are set to match, so the jutsu spawned right after faces the target on
      // this pass.
      this.field_70177_z = this.field_70759_as = this.field_70761_aq = yaw;
      this.field_70125_A = pitch;
      this.func_70671_ap().func_75651_a(t, 30.0F, 30.0F);
   }

   // Keeps the ninjutsu item in the main hand and the summoning contract in the off hand
   private void ensureHands() {
      if (this.ninjutsuStack.func_190926_b()) {
         this.ninjutsuStack = new ItemStack(ItemNinjutsu.block, 1);
      }
      if (this.contractStack.func_190926_b()) {
         this.contractStack = new ItemStack(ItemSummoningContract.block, 1);
      }
      ItemStack main = this.func_184582_a(net.minecraft.inventory.EntityEquipmentSlot.MAINHAND);
      // A matching main-hand stack is adopted as the cache, so a changed stack is kept rather than
      // replaced by the old one.
      if (main.func_190926_b() || main.func_77973_b() != ItemNinjutsu.block) {
         this.func_184201_a(net.minecraft.inventory.EntityEquipmentSlot.MAINHAND, this.ninjutsuStack);
      } else {
         this.ninjutsuStack = main;
      }
      ItemStack off = this.func_184582_a(net.minecraft.inventory.EntityEquipmentSlot.OFFHAND);
      if (off.func_190926_b() || off.func_77973_b() != ItemSummoningContract.block) {
         this.func_184201_a(net.minecraft.inventory.EntityEquipmentSlot.OFFHAND, this.contractStack);
      } else {
         this.contractStack = off;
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

   public void func_70636_d() {
      super.func_70636_d();
      if (this.field_70170_p.field_72995_K) return;
      // hpV passes the current base max health through hp() again, rather than the 280 default.
      double hpV = this.hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
      double atkV = this.atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
            ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
      // Runs on the first update after spawning, because the flag starts false; after a reload it
      // runs only if the base differs from hpV.
      if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
         this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
         // Health is only raised to hpV, never lowered.
         if (this.func_110143_aJ() < (float) hpV) this.func_70606_j((float) hpV);
         if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
            this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
         this.ngStatsApplied = true;
      }
   }

   public boolean func_70601_bi() {
      // Both checks must pass; the rare-spawn helper is consulted only when the parent allows the
      // spawn.
      return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
   }

   public void func_70645_a(net.minecraft.util.DamageSource cause) {
      super.func_70645_a(cause);
      if (this.field_70170_p.field_72995_K) return;
      // Only a player source gets the drop; other deaths give nothing extra.
      if (!(cause.func_76346_g() instanceof EntityPlayer)) return;
      EntityPlayer attacker = (EntityPlayer) cause.func_76346_g();
      ItemStack contract = new ItemStack(ItemSummoningContract.block);
      NBTTagCompound tag = contract.func_77978_p();
      // A fresh stack may have no tag, so one is created and attached before "Type" is written.
      if (tag == null) { tag = new NBTTagCompound(); contract.func_77982_d(tag); }
      tag.func_74778_a("Type", "enma");
      // The ItemHandlerHelper call hands the contract to the killer rather than dropping it where
      // the mob died.
      ItemHandlerHelper.giveItemToPlayer(attacker, contract);
   }
}
