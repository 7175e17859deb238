/*
 * Defines a hostile ninja mob whose server-side AI update chooses at most one jutsu per tick from
 * a fixed priority chain, and which otherwise fights in melee through its AI task lists. Each
 * update first advances two timed states, the intangible phase and the shadow-circle phase. With a
 * live target, it then points the entities in cloneA and cloneB at that target and tries each
 * jutsu in turn until one succeeds; an active circle, a nearby EntityShadowImitation.EC or the
 * post-swamp lock skips the chain. Each jutsu checks a cooldown, stored as the tick it last fired,
 * and most also check a range and call consumeChakra. Health, attack, several cooldowns and the
 * swamp power are read from NPCBalanceConfigManager under BALANCE_ID, and damage handling feeds
 * back into the intangible and clone-swap state.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.entity.EntityShadowImitationField;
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
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.entity.EntityShadowImitation;
import net.narutomod.entity.EntitySwampPit;
import net.narutomod.item.ItemInton;
import net.narutomod.potion.PotionParalysis;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;
import net.narutomod.procedure.ProcedureUtils;

public class EntityEpicae extends EntityNinjaMob.Base implements IMob {

/**
 * Key passed to every NPCBalanceConfigManager lookup made by hp, atk, p, pi and cd.
 */
private static final String BALANCE_ID = "epicae";

/**
 * Set once onLivingUpdate has pushed the configured health and attack into the attributes, and
 * written to NBT.
 */
private boolean ngStatsApplied = false;

/**
 * Cooldowns and durations are in game ticks, 20 per second, so 18 * 60 is 1080 ticks or 54
 * seconds; the values passed through cd() can be overridden by config.
 */
private static final int CLONES_CD = 18 * 60;
/**
 * Minimum gap between single-clone replacements, kept apart from the full summon cooldown.
 */
private static final int CLONE_REPLACE_MIN_GAP = 40;
private static final int SWAP_CD = 400;
private static final int SHADOW_IMITATION_CD = 1000;
private static final int GENJUTSU_COOLDOWN = 600;
private static final int SWAMP_CD = 120 * 20;
private static final int INTANGIBLE_COOLDOWN = 560;
private static final int SHADOW_CIRCLE_DURATION = 10 * 20;
private static final int SHADOW_CIRCLE_COOLDOWN = 70 * 20;
private static final int HIT_SWAP_CD = 10;
private static final int SWAMP_JUTSU_LOCK = 10 * 20;

/**
 * Chakra costs passed to consumeChakra; intangibility is charged its amount on every tick it
 * lasts.
 */
private static final double CLONES_CHAKRA = 120.0d;
private static final double CLONE_REPLACE_CHAKRA = 60.0d;
private static final double SWAP_CHAKRA = 40.0d;
private static final double SHADOW_IMITATION_CHAKRA = 80.0d;
private static final double GENJUTSU_CHAKRA = 120.0d;
private static final double SWAMP_CHAKRA = 140.0d;
private static final double INTANGIBLE_CHAKRA_PER_TICK = 3.0d;
private static final double SHADOW_CIRCLE_CHAKRA = 90.0d;

/**
 * The genjutsu cooldown only starts counting after this paralysis time has passed.
 */
private static final int GENJUTSU_DURATION = 10 * 20;
private static final int SWAMP_POWER = 1;

/**
 * Up to two clones; null marks a free slot, and cleanupClones nulls a slot whose entity has died.
 */
@Nullable
private EntityKageBunshin.EC cloneA;
@Nullable
private EntityKageBunshin.EC cloneB;
/**
 * Config lookups keyed by BALANCE_ID, each passing v, the value used here, as the default for that
 * stat or key.
 */
private double hp(double v){ return com.privora.ninjagallery.configs.NPCBalanceConfigManager.getHp(BALANCE_ID, v); }
private double atk(double v){ return com.privora.ninjagallery.configs.NPCBalanceConfigManager.getAtk(BALANCE_ID, v); }
private float p(String k, float v){ return com.privora.ninjagallery.configs.NPCBalanceConfigManager.getPower(BALANCE_ID, k, v); }
private int pi(String k, int v){ return com.privora.ninjagallery.configs.NPCBalanceConfigManager.getPowerInt(BALANCE_ID, k, v); }
private int cd(String k, int v){ return com.privora.ninjagallery.configs.NPCBalanceConfigManager.getCooldown(BALANCE_ID, k, v); }
/**
 * Each last-use tick starts at minus its cooldown, so the check tick < last + cooldown fails from
 * tick 0 and every jutsu is ready at once; e.g. 0 < -1080 + 1080 is false.
 */
private int lastClonesTick = -cd("CLONES", CLONES_CD);
private int lastCloneReplaceTick = -CLONE_REPLACE_MIN_GAP;
private int lastSwapTick = -cd("SWAP", SWAP_CD);
private int lastShadowImitationTick = -cd("SHADOW_IMITATION", SHADOW_IMITATION_CD);
private int lastGenjutsuTick = -GENJUTSU_COOLDOWN;
private int lastSwampTick = -cd("SWAMP", SWAMP_CD);
private int lastIntangibleTick = -INTANGIBLE_COOLDOWN;
private int lastShadowCircleTick = -SHADOW_CIRCLE_COOLDOWN;
/**
 * Tick at which the shadow circle ends; 0 together with shadowCircleEntityId 0 means no circle is
 * running.
 */
private int shadowCircleUntilTick = 0;
/**
 * Height the entity is pinned to while the circle lasts.
 */
private double shadowCircleY = 0.0d;
/**
 * World id of the spawned EntityShadowImitationField.EC, looked up again each tick; 0 means none.
 */
private int shadowCircleEntityId = 0;
private int lastHitSwapTick = -cd("HIT_SWAP", HIT_SWAP_CD);
/**
 * Consecutive ticks the target has been looking at this entity, counted by tryGenjutsu.
 */
private int lookedAtTime = 0;
/**
 * Remaining ticks of the intangible phase; above 0 it blocks incoming damage and outgoing melee.
 */
private int intangibleTicks = 0;
private double intangibleY = 0.0d;
private boolean intangibleLock = false;
/**
 * Until this tick the AI update starts no new jutsu after a swamp cast.
 */
private int swampJutsuLockUntil = 0;

/**
 * Sets a 0.6-wide, 1.95-tall hitbox and makes the mob persistent, worth 28 experience and immune
 * to fire.
 */
public EntityEpicae(World world) {
    super(world, 140, 28000.0);
    this.func_70105_a(0.6F, 1.95F);
    this.func_110163_bv();
    this.field_70728_aV = 28;
    this.field_70178_ae = true;
}

@Override
public void func_70030_z() {
    // Runs the shared ProcedureBasicNinjaSkills with this entity and its world on every update,
    // and removes the mob when the difficulty is peaceful.
    super.func_70030_z();
    HashMap<String, Object> deps = new HashMap<String, Object>();
    deps.put("entity", this);
    deps.put("world", this.field_70170_p);
    ProcedureBasicNinjaSkills.executeProcedure(deps);
    if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
        this.func_70106_y();
    }
}

@Override
protected void func_184651_r() {
    // Movement tasks by priority: swim, melee chase at speed 1.22, leap, wander, watch players
    // within 12 blocks, then idle looking. Target tasks: retaliate first, then the nearest player,
    // then the nearest villager.
    super.func_184651_r();
    this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
    this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.22D, true));
    this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.9F));
    this.field_70714_bg.func_75776_a(3, new EntityAIWander(this, 0.9D));
    this.field_70714_bg.func_75776_a(4, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
    this.field_70714_bg.func_75776_a(5, new EntityAILookIdle(this));
    this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
    this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
    this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
}

@Override
protected void func_110147_ax() {
    // Health and attack go through hp() and atk(), so config can change the defaults of 320 and
    // 18; speed 0.43, armor 38 and follow range 60 are fixed.
    super.func_110147_ax();
    this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(this.hp(320.0D));
    this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(this.atk(18.0D));
    this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.43D);
    this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(38.0D);
    this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(60.0D);
}

@Override
@Nullable
public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
    livingdata = super.func_180482_a(difficulty, livingdata);
    // Looks the item up by registry name and equips it only if it exists, so a missing item leaves
    // the hand empty.
    Item blade = Item.func_111206_d("narutomod:kunai_blade");
    if (blade != null) {
        this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(blade));
    }
    // Zero drop chance for every armor and hand slot, so equipped items are not dropped.
    Arrays.fill(this.field_82174_bp, 0.0F);
    Arrays.fill(this.field_184655_bs, 0.0F);
    return livingdata;
}

@Override
protected void func_70619_bc() {
    // Jutsu logic runs on the server only.
    super.func_70619_bc();
    if (this.field_70170_p.field_72995_K) {
        return;
    }
    // Both timed states advance before the target check, so they keep running and end on time even
    // without a target.
    this.tickIntangible();
    this.tickShadowCircle();
    EntityLivingBase target = this.func_70638_az();
    // Losing the target resets the genjutsu look counter, so the next target starts again from 0.
    if (target == null || !target.func_70089_S()) {
        this.lookedAtTime = 0;
        return;
    }
    // Clones are retargeted even on ticks when this entity casts nothing.
    this.keepClonesOnTarget(target);
    if (this.isShadowCircleActive()) {
        return;
    }
    if (this.hasActiveShadowImitation()) {
        return;
    }
    if (this.field_70173_aa < this.swampJutsuLockUntil) {
        return;
    }
    // Jutsu are tried in this fixed order, and the first one that fires ends the tick. The circle
    // and intangibility need health at or below 30 percent of max, while clone summoning needs it
    // above, so the available moves change with health.
    if (this.tryShadowCircle(target)) {
        return;
    }
    if (this.tryGenjutsu(target)) {
        return;
    }
    if (this.trySwamp(target)) {
        return;
    }
    if (this.tryShadowImitation(target)) {
        return;
    }
    if (this.trySummonClones(target)) {
        return;
    }
    if (this.trySwapWithClone(target)) {
        return;
    }
    this.tryIntangible(target);
}

/**
 * Drops references to dead clones, then points each living clone at this entity's target.
 */
private void keepClonesOnTarget(EntityLivingBase target) {
    this.cleanupClones();
    if (this.cloneA != null && this.cloneA.func_70089_S()) {
        this.cloneA.func_70624_b(target);
    }
    if (this.cloneB != null && this.cloneB.func_70089_S()) {
        this.cloneB.func_70624_b(target);
    }
}

private boolean trySummonClones(EntityLivingBase target) {
    // Clones are summoned only above 30 percent health; e.g. with 320 max health, above 96.
    if (this.func_110143_aJ() <= this.func_110138_aP() * 0.3F) {
        return false;
    }
    this.cleanupClones();
    boolean needA = this.cloneA == null;
    boolean needB = this.cloneB == null;
    if (!needA && !needB) {
        return false;
    }
    // Exactly one slot is empty: that clone is replaced after the 40-tick gap for 60 chakra, with
    // no range check and without waiting for the full summon cooldown.
    if (needA ^ needB) {
        if (this.field_70173_aa < this.lastCloneReplaceTick + CLONE_REPLACE_MIN_GAP) {
            return false;
        }
        if (!this.consumeChakra(CLONE_REPLACE_CHAKRA)) {
            return false;
        }
        if (needA) {
            this.cloneA = this.spawnClone(0.8D, target);
        }
        if (needB) {
            this.cloneB = this.spawnClone(-0.8D, target);
        }
        this.lastCloneReplaceTick = this.field_70173_aa;
        return true;
    }
    // Both slots are empty: a full summon needs the CLONES cooldown and the target within 35
    // blocks, compared as squared distance against 1225.
    if (this.field_70173_aa < this.lastClonesTick + cd("CLONES", CLONES_CD)) {
        return false;
    }
    if (this.func_70068_e(target) > 35.0D * 35.0D) {
        return false;
    }
    if (!this.consumeChakra(CLONES_CHAKRA)) {
        return false;
    }
    this.cloneA = this.spawnClone(0.8D, target);
    this.cloneB = this.spawnClone(-0.8D, target);
    // Setting both timestamps means a clone lost right after a full summon must also wait out the
    // 40-tick replacement gap.
    this.lastClonesTick = this.field_70173_aa;
    this.lastCloneReplaceTick = this.field_70173_aa;
    return true;
}

/**
 * Places the clone sideOffset away along (-sin yaw, cos yaw), copies half this entity's max health
 * and its base attack, and gives it the target. E.g. yaw 90 with offset 0.8 gives ox = -0.8 and oz
 * about 0.
 */
private EntityKageBunshin.EC spawnClone(double sideOffset, EntityLivingBase target) {
    EntityKageBunshin.EC clone = new EntityKageBunshin.EC(this);
    double yawRad = Math.toRadians(this.field_70177_z);
    double ox = -Math.sin(yawRad) * sideOffset;
    double oz = Math.cos(yawRad) * sideOffset;
    clone.func_70634_a(this.field_70165_t + ox, this.field_70163_u, this.field_70161_v + oz);
    this.field_70170_p.func_72838_d(clone);
    // Max health is set before current health, so the new health is not capped by the clone's old
    // maximum.
    double hp = this.func_110138_aP() * 0.5D;
    if (clone.func_110148_a(SharedMonsterAttributes.field_111267_a) != null) {
        clone.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp);
        clone.func_70606_j((float) hp);
    }
    if (clone.func_110148_a(SharedMonsterAttributes.field_111264_e) != null && this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
        clone.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b());
    }
    clone.func_70624_b(target);
    return clone;
}

/**
 * A slot is freed when its entity is flagged dead or no longer alive, which lets the summon and
 * swap code treat it as missing.
 */
private void cleanupClones() {
    if (this.cloneA != null && (this.cloneA.field_70128_L || !this.cloneA.func_70089_S())) {
        this.cloneA = null;
    }
    if (this.cloneB != null && (this.cloneB.field_70128_L || !this.cloneB.func_70089_S())) {
        this.cloneB = null;
    }
}

private boolean trySwapWithClone(EntityLivingBase target) {
    this.cleanupClones();
    if (this.cloneA == null && this.cloneB == null) {
        return false;
    }
    // Needs the SWAP cooldown, 400 ticks by default, the target within 40 blocks and a 1-in-5
    // roll, so on an eligible tick a swap fires about 20 percent of the time.
    if (this.field_70173_aa < this.lastSwapTick + cd("SWAP", SWAP_CD)) {
        return false;
    }
    if (this.func_70068_e(target) > 40.0D * 40.0D) {
        return false;
    }
    if (this.field_70146_Z.nextInt(5) != 0) {
        return false;
    }
    if (!this.consumeChakra(SWAP_CHAKRA)) {
        return false;
    }
    // With both clones alive, one is picked at random; otherwise the only live one is used.
    EntityKageBunshin.EC pick = (this.cloneA != null && this.cloneB != null)
        ? (this.field_70146_Z.nextBoolean() ? this.cloneA : this.cloneB)
        : (this.cloneA != null ? this.cloneA : this.cloneB);
    if (pick == null || pick.field_70128_L || !pick.func_70089_S()) {
        return false;
    }
    // Position and rotation are saved first because this entity moves before the clone is sent to
    // the old spot.
    double x = this.field_70165_t;
    double y = this.field_70163_u;
    double z = this.field_70161_v;
    float yaw = this.field_70177_z;
    float pitch = this.field_70125_A;
    this.func_70634_a(pick.field_70165_t, pick.field_70163_u, pick.field_70161_v);
    this.field_70177_z = pick.field_70177_z;
    this.field_70125_A = pick.field_70125_A;
    pick.func_70634_a(x, y, z);
    pick.field_70177_z = yaw;
    pick.field_70125_A = pitch;
    // The sound plays at this entity's new position.
    this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, net.minecraft.util.SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:shunshin")), SoundCategory.HOSTILE, 1.0F, 1.0F);
    this.lastSwapTick = this.field_70173_aa;
    return true;
}

private boolean tryShadowImitation(EntityLivingBase target) {
    // Needs its cooldown, the target within 14 blocks, and this entity standing on the ground.
    if (this.field_70173_aa < this.lastShadowImitationTick + cd("SHADOW_IMITATION", SHADOW_IMITATION_CD)) {
        return false;
    }
    if (this.func_70068_e(target) > 14.0D * 14.0D) {
        return false;
    }
    if (!this.field_70122_E) {
        return false;
    }
    if (!this.consumeChakra(SHADOW_IMITATION_CHAKRA)) {
        return false;
    }
    // Turns fully toward the target in one call, then spawns the jutsu entity with the chakraUsage
    // of ItemInton.SHADOW_IMITATION.
    this.func_70625_a(target, 360.0F, 360.0F);
    EntityShadowImitation.EC jutsu = new EntityShadowImitation.EC(this, target, ItemInton.SHADOW_IMITATION.chakraUsage);
    this.field_70170_p.func_72838_d(jutsu);
    this.func_184609_a(EnumHand.OFF_HAND);
    this.lastShadowImitationTick = this.field_70173_aa;
    return true;
}

private boolean tryGenjutsu(EntityLivingBase target) {
    // The gap is cooldown plus duration, 600 + 200 = 800 ticks. Failing this check or the 24-block
    // range resets the look counter.
    if (this.field_70173_aa < this.lastGenjutsuTick + GENJUTSU_COOLDOWN + GENJUTSU_DURATION) {
        this.lookedAtTime = 0;
        return false;
    }
    if (this.func_70068_e(target) > 24.0D * 24.0D) {
        this.lookedAtTime = 0;
        return false;
    }
    // the target has to keep looking at this entity for several ticks in a row
    if (this.equals(ProcedureUtils.objectEntityLookingAt(target, 24.0D).field_72308_g)) {
        this.lookedAtTime++;
    } else {
        this.lookedAtTime = 0;
    }
    // Fires only on the fifth consecutive looking tick; a single tick of looking away resets the
    // count.
    if (this.lookedAtTime < 5) {
        return false;
    }
    // Chakra is spent only after canTargetBeAffected allows the target.
    if (!ItemInton.Genjutsu.canTargetBeAffected(this, target)) {
        return false;
    }
    if (!this.consumeChakra(GENJUTSU_CHAKRA)) {
        return false;
    }
    this.field_70170_p.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v, net.minecraft.util.SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:genjutsu")), SoundCategory.HOSTILE, 1.0F, 1.0F);
    // Paralysis at amplifier 1 for 200 ticks without particles, nausea for 240 ticks and blindness
    // for 60. The counter is reset so the next cast needs five fresh ticks.
    target.func_70690_d(new PotionEffect(PotionParalysis.potion, GENJUTSU_DURATION, 1, false, false));
    target.func_70690_d(new PotionEffect(MobEffects.field_76431_k, GENJUTSU_DURATION + 40, 0, false, true));
    target.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 60, 0, false, true));
    this.lastGenjutsuTick = this.field_70173_aa;
    this.lookedAtTime = 0;
    return true;
}

private boolean trySwamp(EntityLivingBase target) {
    if (this.field_70173_aa < this.lastSwampTick + cd("SWAMP", SWAMP_CD)) {
        return false;
    }
    if (this.func_70068_e(target) > 30.0D * 30.0D) {
        return false;
    }
    if (!this.consumeChakra(SWAMP_CHAKRA)) {
        return false;
    }
    // The block one below the target's feet, where the EntitySwampPit.EC is placed with the SWAMP
    // power from config, default 1.
    BlockPos pos = new BlockPos(target.field_70165_t, target.field_70163_u - 1.0D, target.field_70161_v);
    this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, net.minecraft.util.SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:yominuma")), SoundCategory.HOSTILE, 1.0F, 1.0F);
    this.field_70170_p.func_72838_d(new EntitySwampPit.EC(this, pos, pi("SWAMP", SWAMP_POWER)));
    this.lastSwampTick = this.field_70173_aa;
    // After a cast, the AI update starts no jutsu for 200 ticks.
    this.swampJutsuLockUntil = this.field_70173_aa + SWAMP_JUTSU_LOCK;
    return true;
}

private boolean hasActiveShadowImitation() {
    // Any EntityShadowImitation.EC not flagged dead within 2 blocks (squared distance under 4)
    // counts, whoever cast it; the search box is this entity's box grown by 64.
    List<EntityShadowImitation.EC> list = this.field_70170_p.func_72872_a(EntityShadowImitation.EC.class, this.func_174813_aQ().func_186662_g(64.0D));
    for (EntityShadowImitation.EC e : list) {
        if (e == null || e.field_70128_L) {
            continue;
        }
        if (e.func_70068_e(this) < 4.0D) {
            return true;
        }
    }
    return false;
}

private boolean isShadowCircleActive() {
    // Active only before the end tick and while the recorded id still resolves to an
    // EntityShadowImitationField.EC not flagged dead, so a removed field ends the state early.
    if (this.shadowCircleUntilTick <= 0 || this.field_70173_aa >= this.shadowCircleUntilTick) {
        return false;
    }
    if (this.shadowCircleEntityId == 0) {
        return false;
    }
    net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(this.shadowCircleEntityId);
    return e instanceof EntityShadowImitationField.EC && !e.field_70128_L;
}

private void tickShadowCircle() {
    // The circle has expired or its field is gone: clear the leftovers without moving the entity.
    if (!this.isShadowCircleActive()) {
        if (this.shadowCircleEntityId != 0) {
            this.endShadowCircle(false);
        }
        return;
    }
    double dy = Math.abs(this.field_70163_u - this.shadowCircleY);
    // Leaving the ground or drifting more than 0.6 blocks in height ends the circle early and
    // snaps the entity back to the stored Y.
    if (dy > 0.6D || !this.field_70122_E) {
        this.endShadowCircle(true);
        return;
    }
    // Otherwise pins the entity: no vertical motion, no fall distance build-up, a snap back to the
    // stored Y past 0.05 of drift, no path and no jumping.
    this.field_70181_x = 0.0D;
    this.field_70143_R = 0.0F;
    if (dy > 0.05D) {
        this.func_70634_a(this.field_70165_t, this.shadowCircleY, this.field_70161_v);
    }
    this.func_70661_as().func_75499_g();
    this.func_70637_d(false);
}

private void endShadowCircle(boolean early) {
    // Removes the field entity if it still exists, then clears the id and end tick.
    if (this.shadowCircleEntityId != 0) {
        net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(this.shadowCircleEntityId);
        if (e instanceof EntityShadowImitationField.EC && !e.field_70128_L) {
            e.func_70106_y();
        }
    }
    this.shadowCircleEntityId = 0;
    this.shadowCircleUntilTick = 0;
    // Only an early end snaps the entity back to the circle's height.
    if (early) {
        this.func_70634_a(this.field_70165_t, this.shadowCircleY, this.field_70161_v);
    }
}

private boolean tryShadowCircle(EntityLivingBase target) {
    // A low-health move: needs health at or below 30 percent of max, the 1400-tick cooldown
    // counted from the start (so the 200-tick duration is included), ground contact and the target
    // within 18 blocks.
    if (this.func_110143_aJ() > this.func_110138_aP() * 0.3F) {
        return false;
    }
    if (this.field_70173_aa < this.lastShadowCircleTick + SHADOW_CIRCLE_COOLDOWN) {
        return false;
    }
    if (!this.field_70122_E) {
        return false;
    }
    if (this.func_70068_e(target) > 18.0D * 18.0D) {
        return false;
    }
    if (!this.consumeChakra(SHADOW_CIRCLE_CHAKRA)) {
        return false;
    }
    // Clears any earlier field so only one is tracked.
    this.endShadowCircle(false);
    float maxRadius = 12.0F;
    float powerUsed = 5.0F;
    double burnPerTick = 0.0D;
    // Passes radius 12, power 5 and 0 burn per tick to the field entity.
    EntityShadowImitationField.EC field = new EntityShadowImitationField.EC(this, maxRadius, powerUsed, burnPerTick);
    this.field_70170_p.func_72838_d(field);
    // The id and height are recorded for tickShadowCircle, which pins the entity until
    // shadowCircleUntilTick.
    this.shadowCircleEntityId = field.func_145782_y();
    this.shadowCircleY = this.field_70163_u;
    this.shadowCircleUntilTick = this.field_70173_aa + SHADOW_CIRCLE_DURATION;
    this.lastShadowCircleTick = this.field_70173_aa;
    this.field_70159_w = 0.0D;
    this.field_70181_x = 0.0D;
    this.field_70179_y = 0.0D;
    this.func_70661_as().func_75499_g();
    return true;
}

private void tryIntangible(EntityLivingBase target) {
    // A last-resort move: only with no phase running, health at or below 30 percent, no live
    // clones, the cooldown past and the target within 5 blocks.
    if (this.intangibleTicks > 0) {
        return;
    }
    if (this.func_110143_aJ() > this.func_110138_aP() * 0.3F) {
        return;
    }
    this.cleanupClones();
    if (this.cloneA != null || this.cloneB != null) {
        return;
    }
    if (this.field_70173_aa < this.lastIntangibleTick + INTANGIBLE_COOLDOWN) {
        return;
    }
    boolean cornered = this.func_70068_e(target) < 5.0D * 5.0D;
    if (!cornered) {
        return;
    }
    // Lasts 100 to 200 ticks, since nextInt(101) gives 0 to 100; noClip and invisibility are
    // turned on and motion and pathing are stopped.
    this.intangibleTicks = 100 + this.field_70146_Z.nextInt(101);
    this.intangibleY = this.field_70163_u;
    this.intangibleLock = true;
    this.field_70145_X = true;
    this.func_82142_c(true);
    this.field_70159_w = 0.0D;
    this.field_70181_x = 0.0D;
    this.field_70179_y = 0.0D;
    this.func_70661_as().func_75499_g();
    this.func_70637_d(false);
    // The cooldown counts from the start, so a 200-tick phase leaves 360 ticks before the next.
    this.lastIntangibleTick = this.field_70173_aa;
    this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, net.minecraft.util.SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:KamuiSFX")), SoundCategory.HOSTILE, 1.0F, 1.0F);
}

private void tickIntangible() {
    if (this.intangibleTicks <= 0) {
        return;
    }
    // Costs 3 chakra per tick; if that fails, the count is set to 1, so the decrement below ends
    // the phase on this tick.
    if (!this.consumeChakra(INTANGIBLE_CHAKRA_PER_TICK)) {
        this.intangibleTicks = 1;
    }
    this.field_70181_x = 0.0D;
    this.field_70143_R = 0.0F;
    // Holds the height taken at the start: a teleport if it drifted more than 0.02, otherwise a
    // plain position set.
    if (this.intangibleLock) {
        if (Math.abs(this.field_70163_u - this.intangibleY) > 0.02D) {
            this.func_70634_a(this.field_70165_t, this.intangibleY, this.field_70161_v);
        } else {
            this.func_70107_b(this.field_70165_t, this.intangibleY, this.field_70161_v);
        }
    }
    this.func_70661_as().func_75499_g();
    this.func_70637_d(false);
    this.intangibleTicks--;
    // At zero, noClip, invisibility and the height lock are undone.
    if (this.intangibleTicks <= 0) {
        this.field_70145_X = false;
        this.func_82142_c(false);
        this.intangibleLock = false;
    }
}

@Override
public boolean func_70097_a(net.minecraft.util.DamageSource source, float amount) {
    // While intangible, all damage is refused, but a living attacker still becomes the revenge
    // target.
    if (this.intangibleTicks > 0 || this.field_70145_X) {
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityLivingBase) {
            this.func_70604_c((EntityLivingBase) attacker);
        }
        return false;
    }
    boolean ok = super.func_70097_a(source, amount);
    // Only damage that actually landed can trigger the hit swap.
    if (ok) {
        this.tryHitSwap();
    }
    return ok;
}

/**
 * Like trySwapWithClone, but with no chakra cost, range check or random roll, only the HIT_SWAP
 * cooldown of 10 ticks by default; it also restarts the regular swap cooldown by setting
 * lastSwapTick.
 */
private void tryHitSwap() {
    this.cleanupClones();
    if (this.cloneA == null && this.cloneB == null) {
        return;
    }
    if (this.field_70173_aa < this.lastHitSwapTick + cd("HIT_SWAP", HIT_SWAP_CD)) {
        return;
    }
    EntityKageBunshin.EC pick = (this.cloneA != null && this.cloneB != null)
        ? (this.field_70146_Z.nextBoolean() ? this.cloneA : this.cloneB)
        : (this.cloneA != null ? this.cloneA : this.cloneB);
    if (pick == null || pick.field_70128_L || !pick.func_70089_S()) {
        return;
    }
    double x = this.field_70165_t;
    double y = this.field_70163_u;
    double z = this.field_70161_v;
    float yaw = this.field_70177_z;
    float pitch = this.field_70125_A;
    this.func_70634_a(pick.field_70165_t, pick.field_70163_u, pick.field_70161_v);
    this.field_70177_z = pick.field_70177_z;
    this.field_70125_A = pick.field_70125_A;
    pick.func_70634_a(x, y, z);
    pick.field_70177_z = yaw;
    pick.field_70125_A = pitch;
    this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v, net.minecraft.util.SoundEvent.field_187505_a.func_82594_a(new ResourceLocation("narutomod:shunshin")), SoundCategory.HOSTILE, 1.0F, 1.0F);
    this.lastHitSwapTick = this.field_70173_aa;
    this.lastSwapTick = this.field_70173_aa;
}

@Override
public boolean func_70652_k(Entity entityIn) {
    // No melee hits while intangible.
    if (this.intangibleTicks > 0 || this.field_70145_X) {
        return false;
    }
    return super.func_70652_k(entityIn);
}

@Override
public boolean func_184191_r(Entity entityIn) {
    // The two current clones, matched by reference, count as this entity's team.
    if (entityIn == this.cloneA || entityIn == this.cloneB) {
        return true;
    }
    return super.func_184191_r(entityIn);
}

@Override
public boolean func_70601_bi() {
    // Natural spawning needs both the usual checks and RareSpawnHelper's approval.
    return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
}

/**
 * These drop overrides add nothing, and the loot flag below returns false.
 */
protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {}

protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {}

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
    // A missing key reads as false, so stats are applied again on the next update.
    this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
}

@Override
public void func_70636_d() {
    super.func_70636_d();
    if (this.field_70170_p.field_72995_K) return;
    // hpV is the current base max health run through hp(); attack falls back to 4.0 when the
    // attribute is missing.
    double hpV = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
    double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
    // Stats are pushed on the first update and whenever the base max health differs from hpV, and
    // current health is raised to hpV if it is below.
    if (!ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
        if (this.func_110143_aJ() < (float)hpV) this.func_70606_j((float)hpV);
        if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
            this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
        }
        ngStatsApplied = true;
    }
}

protected net.minecraft.util.ResourceLocation func_184647_J() {
    // Loot table path under the ninjagallery namespace.
    return new net.minecraft.util.ResourceLocation("ninjagallery", "entities/epicae");
}
 

}
