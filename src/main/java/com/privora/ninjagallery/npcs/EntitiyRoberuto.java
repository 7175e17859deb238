/*
 * Defines a persistent hostile ninja mob that fights with melee AI and picks one of ten jutsu from
 * four elements based on how far away its target is. Stats, jutsu power and cooldowns are taken
 * from NPCBalanceConfigManager under one balance id, with the constants here as defaults. Each
 * server AI tick the mob refills its four element stacks, runs a delayed second Crystal Ray if one
 * is pending, and then tries jutsu in a fixed priority order. Every cast goes through the same
 * steps: check its cooldown, spend chakra, swap the matching stack into the offhand, face the
 * target and create the jutsu. A save flag keeps the one-time health scaling from healing the mob
 * again after a reload.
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
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemDoton;
import net.narutomod.item.ItemFuton;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemKaton;
import net.narutomod.item.ItemShoton;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

/**
 * Roberuto ninja mob.
 *
 * Hardcodes:
 * - Level 70, HP 17000
 * - Jutsu:
 *   - Vacuum Wave
 *   - Wind Blade
 *   - Great Fireball
 *   - Earth Wall
 *   - Doton Golem
 *   - Doton Spears
 *   - Doton Swamp Pit
 *   - Crystal Thorns
 *   - Crystal Prison
 *   - Crystal Ray
 */
public class EntitiyRoberuto extends EntityNinjaMob.Base implements IMob {
    /**
     * Key passed to every NPCBalanceConfigManager lookup, so all overrides for this mob are
     * grouped under it.
     */
    private static final String BALANCE_ID = "roberuto";
    /**
     * Set once the scaled health and attack have been written in func_70636_d; it is saved to NBT
     * so that step is not redone on load.
     */
    private boolean ngStatsApplied = false;

    /**
     * Default power per jutsu, passed to createJutsu through p(), which lets the config override
     * each value by its short id.
     */
    private static final float P_VACWAVE = 4.0F;
    private static final float P_WINDBLADE = 4.0F;
    private static final float P_GFIREBALL = 3.0F;
    private static final float P_EARTHWALL = 1.5F;
    private static final float P_GOLEM = 2.0F;
    private static final float P_SPEARS = 4.0F;
    private static final float P_SWAMPPIT = 2.5F;
    private static final float P_CTHORNS = 1.0F;
    private static final float P_CPRISON = 1.0F;
    private static final float P_CRAY = 2.0F;

    /**
     * Chakra spent per cast through consumeChakra; these values are not run through the config.
     */
    private static final double C_VACWAVE = 30.0D;
    private static final double C_WINDBLADE = 40.0D;
    private static final double C_GFIREBALL = 30.0D;
    private static final double C_EARTHWALL = 20.0D;
    private static final double C_GOLEM = 110.0D;
    private static final double C_SPEARS = 22.0D;
    private static final double C_SWAMPPIT = 100.0D;
    private static final double C_CTHORNS = 10.0D;
    private static final double C_CPRISON = 28.0D;
    private static final double C_CRAY = 22.0D;

    /**
     * Default cooldowns in ticks at 20 ticks per second; cd() may replace each one by id.
     */
    private static final int CD_VACWAVE = 20 * 20;   // 20 sec
    private static final int CD_WINDBLADE = 16 * 20; // 16 sec
    private static final int CD_GFIREBALL = 18 * 20; // 18 sec
    private static final int CD_EARTHWALL = 30 * 20; // 30 sec
    private static final int CD_GOLEM = 48 * 20;     // 48 sec
    private static final int CD_SPEARS = 18 * 20;    // 18 sec
    private static final int CD_SWAMPPIT = 80 * 20;  // 80 sec
    private static final int CD_CTHORNS = 40 * 20;   // 40 sec
    private static final int CD_CPRISON = 45 * 20;   // 45 sec
    private static final int CD_CRAY = 60 * 20;      // 60 sec

    /**
     * Minimum gap between any two jutsu picked by the priority chain, in ticks; the delayed second
     * ray ignores it.
     */
    private static final int GLOBAL_JUTSU_INTERVAL = 40; // 2 sec anti-spam

    /**
     * Thin wrappers that pass BALANCE_ID and a default to the config manager; the returned value
     * replaces the default.
     */
    private double hp(double base) { return NPCBalanceConfigManager.getHp(BALANCE_ID, base); }
    private double atk(double base) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, base); }
    private float p(String id, float base) { return NPCBalanceConfigManager.getPower(BALANCE_ID, id, base); }
    private int pi(String id, int base) { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, id, base); }
    private int cd(String id, int base) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, id, base); }

    /**
     * Tick of each jutsu's last cast. Starting at minus the cooldown makes tick >= last + cd true
     * from tick 0, so every jutsu is ready as soon as the mob exists.
     */
    private int tVacwave   = -cd("VACWAVE", CD_VACWAVE);
    private int tWblade    = -cd("WINDBLADE", CD_WINDBLADE);
    private int tGfireball = -cd("GFIREBALL", CD_GFIREBALL);
    private int tEwall     = -cd("EARTHWALL", CD_EARTHWALL);
    private int tGolem     = -cd("GOLEM", CD_GOLEM);
    private int tSpears    = -cd("SPEARS", CD_SPEARS);
    private int tSwamp     = -cd("SWAMPPIT", CD_SWAMPPIT);
    private int tCthorns   = -cd("CTHORNS", CD_CTHORNS);
    private int tCprison   = -cd("CPRISON", CD_CPRISON);
    private int tCray      = -cd("CRAY", CD_CRAY);

    /**
     * Ticks left until the follow-up Crystal Ray; zero means none is pending.
     */
    private int rayBurstDelay = 0;
    /**
     * Entity id of the follow-up ray to remove later, with -1 meaning none; rayKillAtTick holds
     * the tick at which it is removed, with 0 meaning no removal is scheduled.
     */
    private int pendingRayKillId = -1;
    private int rayKillAtTick = 0;
    /**
     * The chain may not pick a new jutsu before this tick.
     */
    private int nextJutsuTick = 0;

    /**
     * Cached element stacks passed to createJutsu; they start empty and are filled in by the
     * ensure methods.
     */
    private ItemStack dotonStack = ItemStack.field_190927_a;
    private ItemStack futonStack = ItemStack.field_190927_a;
    private ItemStack katonStack = ItemStack.field_190927_a;
    private ItemStack shotonStack = ItemStack.field_190927_a;

    /**
     * Sets a 0.6 by 1.95 hitbox and 20 experience, and marks the mob persistent so it is not
     * despawned like ordinary monsters.
     */
    public EntitiyRoberuto(World world) {
        super(world, 70, 17000.0D);
        this.func_70105_a(0.6F, 1.95F);
        this.field_70728_aV = 20;
        this.func_110163_bv();
    }

    /**
     * Task priority: lower numbers win, so swimming and melee come before wandering and idle
     * looking. Targets are taken first from whoever hurt the mob, then from the nearest player,
     * then from the nearest villager.
     */
    protected void func_184651_r() {
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.08D, true));
        this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.8F));
        this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
        this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95D));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
    }

    /**
     * Runs the shared ninja skills procedure each update with a context map holding this entity
     * and its world. On Peaceful difficulty the mob removes itself.
     */
    public void func_70030_z() {
        super.func_70030_z();
        HashMap<String, Object> ctx = new HashMap<>();
        ctx.put("entity", this);
        ctx.put("world", this.field_70170_p);
        ProcedureBasicNinjaSkills.executeProcedure(ctx);
        if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
            this.func_70106_y();
        }
    }

    /**
     * Base attributes: config-scaled health (default 120) and attack (default 9), with fixed
     * movement speed 0.36, armor 20 and a 64-block follow range.
     */
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(120.0D));
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(9.0D));
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(20.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
    }

    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingData) {
        // First spawn: gives a kunai in the main hand if that item is registered, otherwise an
        // empty stack. It builds all four element stacks, shows Doton in the offhand and sets the
        // hand drop chances to zero so held items never drop.
        livingData = super.func_180482_a(difficulty, livingData);
        this.func_184201_a(EntityEquipmentSlot.MAINHAND,
                Item.func_111206_d("narutomod:kunai") != null ? new ItemStack(Item.func_111206_d("narutomod:kunai")) : ItemStack.field_190927_a);
        this.ensureDoton();
        this.ensureFuton();
        this.ensureKaton();
        this.ensureShoton();
        this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.dotonStack);
        Arrays.fill(this.field_82174_bp, 0F);
        return livingData;
    }

    /**
     * Server-side only. The stacks are checked again every tick because setOffhand and the casts
     * rely on each of them being non-empty and having a tag compound.
     */
    protected void func_70619_bc() {
        super.func_70619_bc();
        if (this.field_70170_p.field_72995_K) return;
        this.ensureDoton();
        this.ensureFuton();
        this.ensureKaton();
        this.ensureShoton();

        // Ten ticks after a primary Crystal Ray, one more ray is fired. It needs chakra but skips
        // the cooldown, does not update tCray and does not check nextJutsuTick.
        if (this.rayBurstDelay > 0 && --this.rayBurstDelay == 0) {
            EntityLivingBase tgt = this.func_70638_az();
            if (tgt != null && tgt.func_70089_S() && this.consumeChakra(C_CRAY)) {
                this.setOffhandShoton();
                this.aimAt(tgt);
                this.castShoton(ItemShoton.RAY, p("CRAY", P_CRAY));
                // The ray's entity id is read from this mob's entity data. A value of 0 means none
                // was recorded, so no removal is scheduled.
                int rayId = this.getEntityData().func_74762_e("CrystalRayEntityId");
                if (rayId != 0) {
                    this.pendingRayKillId = rayId;
                    // The second ray is removed 60 ticks (3 seconds) after it is cast.
                    this.rayKillAtTick = this.field_70173_aa + 60;
                }
            }
        }
        // When the removal tick is reached, the tracked ray is removed if it is still loaded and
        // alive. The stored id and both tracking fields are then cleared either way.
        if (this.rayKillAtTick > 0 && this.field_70173_aa >= this.rayKillAtTick) {
            if (this.pendingRayKillId != -1) {
                Entity ray = this.field_70170_p.func_73045_a(this.pendingRayKillId);
                if (ray != null && ray.func_70089_S()) {
                    ray.func_70106_y();
                }
            }
            this.getEntityData().func_82580_o("CrystalRayEntityId");
            this.pendingRayKillId = -1;
            this.rayKillAtTick = 0;
        }

        // Jutsu selection needs a living target; the ray bookkeeping above still runs without one.
        EntityLivingBase tgt = this.func_70638_az();
        if (tgt == null || !tgt.func_70089_S()) return;

        // Squared-distance bands: close is up to 6 blocks (36), mid is over 6 and up to 16 (256),
        // far is over 16 and up to 32 (1024). Past 32 blocks no band is set and nothing is cast.
        double distSq = this.func_70068_e(tgt);
        boolean close = distSq <= 36D;
        boolean mid = distSq > 36D && distSq <= 256D;
        boolean far = distSq > 256D && distSq <= 1024D;

        // This check comes after the ray handling, so the pending ray and its removal still run
        // while the global gap lasts.
        if (this.field_70173_aa < this.nextJutsuTick) return;

        // Mid and far targets: Crystal Ray, then Vacuum Wave, then Great Fireball. The first jutsu
        // that is off cooldown and affordable is cast and the method returns, so at most one jutsu
        // is picked per tick.
        if (far || mid) {
            // Chakra is spent before the cast, and the boolean returned by castShoton is ignored.
            // The cooldown and global gap start even if the cast returns false.
            if (this.field_70173_aa >= this.tCray + cd("CRAY", CD_CRAY) && this.consumeChakra(C_CRAY)) {
                this.setOffhandShoton();
                this.aimAt(tgt);
                this.castShoton(ItemShoton.RAY, p("CRAY", P_CRAY));
                this.tCray = this.field_70173_aa;
                // Starts the ten-tick countdown for the follow-up ray handled at the top of this
                // method.
                this.rayBurstDelay = 10;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
            if (this.field_70173_aa >= this.tVacwave + cd("VACWAVE", CD_VACWAVE) && this.consumeChakra(C_VACWAVE)) {
                this.setOffhandFuton();
                this.aimAt(tgt);
                this.castFuton(ItemFuton.VACWAVE, p("VACWAVE", P_VACWAVE));
                this.tVacwave = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
            if (this.field_70173_aa >= this.tGfireball + cd("GFIREBALL", CD_GFIREBALL) && this.consumeChakra(C_GFIREBALL)) {
                this.setOffhandKaton();
                this.aimAt(tgt);
                this.castKaton(ItemKaton.GREATFIREBALL, p("GFIREBALL", P_GFIREBALL));
                this.tGfireball = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
        }

        // Mid band only. Reached when none of the three jutsu above could fire, for example when
        // all are on cooldown or lack chakra. For distSq 100 the order is Wind Blade, Earth
        // Spears, Swamp Pit, Crystal Prison.
        if (mid) {
            if (this.field_70173_aa >= this.tWblade + cd("WINDBLADE", CD_WINDBLADE) && this.consumeChakra(C_WINDBLADE)) {
                this.setOffhandFuton();
                this.aimAt(tgt);
                this.castFuton(ItemFuton.WINDBLADE, p("WINDBLADE", P_WINDBLADE));
                this.tWblade = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
            if (this.field_70173_aa >= this.tSpears + cd("SPEARS", CD_SPEARS) && this.consumeChakra(C_SPEARS)) {
                this.setOffhandDoton();
                this.aimAt(tgt);
                this.castDoton(ItemDoton.SPEARS, p("SPEARS", P_SPEARS));
                this.tSpears = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
            if (this.field_70173_aa >= this.tSwamp + cd("SWAMPPIT", CD_SWAMPPIT) && this.consumeChakra(C_SWAMPPIT)) {
                this.setOffhandDoton();
                this.aimAt(tgt);
                this.castDoton(ItemDoton.SWAMPPIT, p("SWAMPPIT", P_SWAMPPIT));
                this.tSwamp = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
            if (this.field_70173_aa >= this.tCprison + cd("CPRISON", CD_CPRISON) && this.consumeChakra(C_CPRISON)) {
                this.setOffhandShoton();
                this.aimAt(tgt);
                this.castShoton(ItemShoton.PRISON, p("CPRISON", P_CPRISON));
                this.tCprison = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
        }

        // Close and mid bands: Crystal Thorns, then Earth Wall, then Golem. A mid target reaches
        // this block only after all seven earlier checks have failed.
        if (close || mid) {
            if (this.field_70173_aa >= this.tCthorns + cd("CTHORNS", CD_CTHORNS) && this.consumeChakra(C_CTHORNS)) {
                this.setOffhandShoton();
                this.aimAt(tgt);
                this.castShoton(ItemShoton.THORNS, p("CTHORNS", P_CTHORNS));
                this.tCthorns = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
            if (this.field_70173_aa >= this.tEwall + cd("EARTHWALL", CD_EARTHWALL) && this.consumeChakra(C_EARTHWALL)) {
                this.setOffhandDoton();
                this.aimAt(tgt);
                this.castDoton(ItemDoton.EARTHWALL, p("EARTHWALL", P_EARTHWALL));
                this.tEwall = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
            if (this.field_70173_aa >= this.tGolem + cd("GOLEM", CD_GOLEM) && this.consumeChakra(C_GOLEM)) {
                this.setOffhandDoton();
                this.aimAt(tgt);
                this.castDoton(ItemDoton.GOLEM, p("GOLEM", P_GOLEM));
                this.tGolem = this.field_70173_aa;
                this.nextJutsuTick = this.field_70173_aa + GLOBAL_JUTSU_INTERVAL;
                return;
            }
        }
    }

    /**
     * Makes sure dotonStack is a Doton item with a tag compound. An empty stack is replaced by a
     * new one, and an existing stack without a tag is given an empty one.
     */
    private void ensureDoton() {
        if (this.dotonStack.func_190926_b()) {
            this.dotonStack = new ItemStack(ItemDoton.block, 1);
            if (!this.dotonStack.func_77942_o()) this.dotonStack.func_77982_d(new NBTTagCompound());
        } else if (!this.dotonStack.func_77942_o()) {
            this.dotonStack.func_77982_d(new NBTTagCompound());
        }
    }

    /**
     * Same rule as ensureDoton for the Futon stack.
     */
    private void ensureFuton() {
        if (this.futonStack.func_190926_b()) {
            this.futonStack = new ItemStack(ItemFuton.block, 1);
            if (!this.futonStack.func_77942_o()) this.futonStack.func_77982_d(new NBTTagCompound());
        } else if (!this.futonStack.func_77942_o()) {
            this.futonStack.func_77982_d(new NBTTagCompound());
        }
    }

    /**
     * Same rule as ensureDoton for the Katon stack.
     */
    private void ensureKaton() {
        if (this.katonStack.func_190926_b()) {
            this.katonStack = new ItemStack(ItemKaton.block, 1);
            if (!this.katonStack.func_77942_o()) this.katonStack.func_77982_d(new NBTTagCompound());
        } else if (!this.katonStack.func_77942_o()) {
            this.katonStack.func_77982_d(new NBTTagCompound());
        }
    }

    /**
     * Same rule as ensureDoton for the Shoton stack.
     */
    private void ensureShoton() {
        if (this.shotonStack.func_190926_b()) {
            this.shotonStack = new ItemStack(ItemShoton.block, 1);
            if (!this.shotonStack.func_77942_o()) this.shotonStack.func_77982_d(new NBTTagCompound());
        } else if (!this.shotonStack.func_77942_o()) {
            this.shotonStack.func_77982_d(new NBTTagCompound());
        }
    }

    /**
     * If the offhand already holds a Doton item, that stack becomes the cached one, so later casts
     * use the stack that is shown. Otherwise the cached stack is put into the offhand.
     */
    private void setOffhandDoton() {
        ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
        if (!cur.func_190926_b() && cur.func_77973_b() == ItemDoton.block) {
            this.dotonStack = cur;
            if (!this.dotonStack.func_77942_o()) this.dotonStack.func_77982_d(new NBTTagCompound());
        } else {
            this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.dotonStack);
        }
    }

    /**
     * Same offhand swap as setOffhandDoton, for Futon.
     */
    private void setOffhandFuton() {
        ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
        if (!cur.func_190926_b() && cur.func_77973_b() == ItemFuton.block) {
            this.futonStack = cur;
            if (!this.futonStack.func_77942_o()) this.futonStack.func_77982_d(new NBTTagCompound());
        } else {
            this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.futonStack);
        }
    }

    /**
     * Same offhand swap as setOffhandDoton, for Katon.
     */
    private void setOffhandKaton() {
        ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
        if (!cur.func_190926_b() && cur.func_77973_b() == ItemKaton.block) {
            this.katonStack = cur;
            if (!this.katonStack.func_77942_o()) this.katonStack.func_77982_d(new NBTTagCompound());
        } else {
            this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.katonStack);
        }
    }

    /**
     * Same offhand swap as setOffhandDoton, for Shoton.
     */
    private void setOffhandShoton() {
        ItemStack cur = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
        if (!cur.func_190926_b() && cur.func_77973_b() == ItemShoton.block) {
            this.shotonStack = cur;
            if (!this.shotonStack.func_77942_o()) this.shotonStack.func_77982_d(new NBTTagCompound());
        } else {
            this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.shotonStack);
        }
    }

    /**
     * Creates the jutsu from the cached Doton stack at the given power. A null enum, a null jutsu
     * or any Throwable thrown by createJutsu gives false instead of passing on.
     */
    private boolean castDoton(ItemJutsu.JutsuEnum e, float power) {
        try { return e != null && e.jutsu != null && e.jutsu.createJutsu(this.dotonStack, this, power); }
        catch (Throwable t) { return false; }
    }

    /**
     * Same as castDoton, using the Futon stack.
     */
    private boolean castFuton(ItemJutsu.JutsuEnum e, float power) {
        try { return e != null && e.jutsu != null && e.jutsu.createJutsu(this.futonStack, this, power); }
        catch (Throwable t) { return false; }
    }

    /**
     * Same as castDoton, using the Katon stack.
     */
    private boolean castKaton(ItemJutsu.JutsuEnum e, float power) {
        try { return e != null && e.jutsu != null && e.jutsu.createJutsu(this.katonStack, this, power); }
        catch (Throwable t) { return false; }
    }

    /**
     * Same as castDoton, using the Shoton stack.
     */
    private boolean castShoton(ItemJutsu.JutsuEnum e, float power) {
        try { return e != null && e.jutsu != null && e.jutsu.createJutsu(this.shotonStack, this, power); }
        catch (Throwable t) { return false; }
    }

    /**
     * Turns the body, head and view to face the target's eyes from this mob's eyes so the jutsu is
     * launched toward them. Yaw is atan2(dz, dx) in degrees minus 90: a target straight along +z
     * (dx 0, dz 1) gives 90 - 90 = 0. Pitch is negative when the target is higher: dy 1 over
     * horizontal distance 1 gives -45.
     */
    private void aimAt(EntityLivingBase tgt) {
        double dx = tgt.field_70165_t - this.field_70165_t;
        double dz = tgt.field_70161_v - this.field_70161_v;
        double dy = (tgt.field_70163_u + tgt.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
        double h = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, h) * 180.0D / Math.PI);
        this.field_70177_z = yaw;
        this.field_70759_as = yaw;
        this.field_70761_aq = yaw;
        this.field_70125_A = pitch;
        // The look helper is also pointed at the target so head tracking does not turn the mob
        // away on the next tick.
        this.func_70671_ap().func_75651_a(tgt, 30.0F, 30.0F);
    }

    /**
     * Fall damage is refused outright; every other source goes to the normal handling.
     */
    public boolean func_70097_a(DamageSource src, float amt) {
        if (src == DamageSource.field_76379_h) return false;
        return super.func_70097_a(src, amt);
    }

    /**
     * Natural spawning needs both the normal spawn checks and RareSpawnHelper's approval.
     */
    public boolean func_70601_bi() {
        return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
    }

    /**
     * Equipment drops, item drops and loot are all turned off by these empty or false overrides.
     */
    protected void func_82160_b(boolean recent, int looting) { }
    protected void func_70628_a(boolean recent, int looting) { }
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
        // A save without the key reads as false, so such a mob has its stats applied again once
        // after loading.
        this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
    }

    @Override
    public void func_70636_d() {
        // After the normal living update, the server rescales health and attack once. It redoes
        // this whenever the current base health differs from the value the config returns for it.
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) return;

        // hp() and atk() are given the current base values. A missing attack attribute falls back
        // to 4 before scaling.
        double hpV = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
        double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
                ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4D);

        if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
            // Current health is only raised, never lowered. A mob at 50 with a new maximum of 120
            // is healed to 120, while one already at or above 120 keeps its health.
            if (this.func_110143_aJ() < (float) hpV) this.func_70606_j((float) hpV);
            if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
                this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
            }
            this.ngStatsApplied = true;
        }
    }

    /**
     * Returns the ninjagallery:entities/roberuto resource location for the base entity to use.
     */
    protected ResourceLocation func_184647_J() {
        return new ResourceLocation("ninjagallery", "entities/roberuto");
    }
}
