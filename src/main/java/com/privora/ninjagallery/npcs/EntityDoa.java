/*
 * Defines a persistent hostile ninja mob that fights in melee and boosts itself with Futton jutsu,
 * with health, attack, jutsu power and cooldowns read through NPCBalanceConfigManager under the id
 * doa. On each call of func_70619_bc where field_72995_K is false, it reads the target's squared
 * distance and its own health, then goes through tryCastStrength or tryCastMist. Both follow one
 * pattern: compare a cooldown against field_70173_aa, spend chakra, cast through cast and
 * ensureBoilStack, and record the tick only when the cast succeeds. func_180482_a adds fixed armor
 * modifiers and forces one strength cast at spawn. func_70636_d pushes the configured stats onto
 * the mob, guarded by the saved ngStatsApplied flag.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.HashMap;
import java.util.UUID;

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
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemFutton;
import net.narutomod.item.ItemJutsu;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityDoa extends EntityNinjaMob.Base implements IMob {
    private static final String BALANCE_ID = "doa";

    /**
     * Each helper forwards to NPCBalanceConfigManager under BALANCE_ID and passes the hardcoded
     * argument as the fallback default.
     */
    private double hp(double defaultValue) {
        return NPCBalanceConfigManager.getHp(BALANCE_ID, defaultValue);
    }

    private double atk(double defaultValue) {
        return NPCBalanceConfigManager.getAtk(BALANCE_ID, defaultValue);
    }

    private float power(String key, float defaultValue) {
        return NPCBalanceConfigManager.getPower(BALANCE_ID, key, defaultValue);
    }

    private int powerInt(String key, int defaultValue) {
        return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, defaultValue);
    }

    private int cooldown(String key, int defaultValue) {
        return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, defaultValue);
    }
    // ===========================
    // CONFIG
    // ===========================
	private static final String[] HELM = new String[]{"narutomod:steam_armorhelmet"};
    private static final String[] CHEST = new String[]{"narutomod:steam_armorbody"};
    private static final String[] LEGS = new String[]{"narutomod:steam_armorlegs"};

    private static final double STEAM_ARMOR = 13.0D; // +13 defensa
    private static final double STEAM_TOUGH = 4.5D;  // +4.5 dureza

    /**
     * Fixed UUIDs let applySteamArmorModifiers find its own modifiers again and skip adding them a
     * second time.
     */
    private static final UUID ARMOR_UUID = UUID.fromString("9b7a5c96-9c7f-42e9-9c34-7e0b7f3c1101");
    private static final UUID TOUGH_UUID = UUID.fromString("5c7e6b1f-2f3d-4a7c-bf5b-8d0c1b6d42aa");

    /**
     * Starts false on a new mob and is saved with it, so the first func_70636_d call after spawning
     * applies the configured stats.
     */
    private boolean ngStatsApplied;

    // ===========================
    // FUTTON
    // ===========================
	private static final String[] BOIL_ITEM = new String[]{
        "narutomod:futton",
        "narutomod:boil_release",
        "narutomod:boilreleasing",
        "narutomod:steam_armor_core",
    };
    /**
     * These are defaults in the units of field_70173_aa, and the config may override them through
     * cooldown.
     */
    private static final int CD_MIST = 160;
    private static final int CD_STRENGTH = 600;

    private static final double COST_MIST = 80.0D;
    private static final double COST_STRENGTH = 120.0D;

    private static final float POWER_MIST_CLOSE = 5.25F;
    private static final float POWER_MIST_MID = 3.00F;
    private static final float POWER_STRENGTH = 10.0F;

    // Rangos (en distancia al cuadrado)
    private static final double DIST_CLOSE_SQ = 6.0D * 6.0D;
    /**
     * Between 6 and 8 blocks (squared 36 to 64) and beyond 18 blocks (324), neither range branch
     * in func_70619_bc applies, so no mist is cast there.
     */
    private static final double DIST_MID_MIN_SQ = 8.0D * 8.0D;
    private static final double DIST_MID_MAX_SQ = 18.0D * 18.0D;

    private static final int CLOSE_BUFF_DURATION = 60;   // 3s (pulso)
    private static final int CLOSE_BUFF_AMPL = 0;        // strength I
    /**
     * func_70619_bc uses this value as a bit mask, so it must stay a power of two; 32 is also
     * shorter than the 60 duration, so the pulse is renewed before it runs out while the target
     * stays close.
     */
    private static final int CLOSE_BUFF_EVERY_N = 32;    // para no refrescar cada tick

    /**
     * Fraction of max health at or below which func_70619_bc asks for a strength cast; with 220
     * max health the threshold is 154.
     */
    private static final float STRENGTH_HP_THRESHOLD = 0.70F;

    /**
     * Starting at minus the cooldown lets the first check pass at once: at field_70173_aa 0, 0 <
     * -160 + 160 is false, so mist may be cast immediately.
     */
    private int lastMistTick = -cooldown("MIST", CD_MIST);
    private int lastStrengthTick = -cooldown("STRENGTH", CD_STRENGTH);

    public EntityDoa(World world) {
        super(world, 120, 24500.0D);
        this.func_70105_a(0.6F, 1.95F);
        this.field_70728_aV = 18;
        this.func_110163_bv(); // persistente
    }

    /**
     * Lower numbers take precedence, so swimming and melee come before leaping and wandering; the
     * target tasks respond to attackers first, then look for players, then villagers.
     */
    @Override
    protected void func_184651_r() {
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.15D, true));
        this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.90F));
        this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
        this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.90D));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));

        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
    }

    /**
     * On every call this hands a fresh map holding the entity and its world to
     * ProcedureBasicNinjaSkills, then calls func_70106_y when the world difficulty is PEACEFUL.
     */
    @Override
    public void func_70030_z() {
        super.func_70030_z();

        HashMap<String, Object> deps = new HashMap<String, Object>();
        deps.put("entity", this);
        deps.put("world", this.field_70170_p);
        ProcedureBasicNinjaSkills.executeProcedure(deps);

        if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
            this.func_70106_y();
        }
    }

    /**
     * Health and attack go through the balance config with 220 and 16 as defaults, while the other
     * three base values are fixed.
     */
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(220.0D));
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(16.0D));
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.35D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(40.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(64.0D);
    }

    @Nullable
    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingData) {
        livingData = super.func_180482_a(difficulty, livingData);
        // This runs after the superclass spawn setup. The forced strength cast skips only the
        // cooldown, so consumeChakra must still accept COST_STRENGTH for it to happen.
        applySteamArmorModifiers();

        // Buff inicial de strength, sin esperar el cooldown
        tryCastStrength(power("STRENGTH", POWER_STRENGTH), true);
        return livingData;
    }

    /**
     * A modifier is added only when none with its UUID is present, so repeated calls never stack
     * the bonus; operation 0 adds the flat amount to the attribute, whose base is 40 for the first
     * one.
     */
    private void applySteamArmorModifiers() {
        if (this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111127_a(ARMOR_UUID) == null) {
            this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111121_a(
                new AttributeModifier(ARMOR_UUID, "steam_armor_bonus", STEAM_ARMOR, 0)
            );
        }
        if (this.func_110148_a(SharedMonsterAttributes.field_189429_h).func_111127_a(TOUGH_UUID) == null) {
            this.func_110148_a(SharedMonsterAttributes.field_189429_h).func_111121_a(
                new AttributeModifier(TOUGH_UUID, "steam_tough_bonus", STEAM_TOUGH, 0)
            );
        }
    }

    /**
     * Returns the held stack when func_190926_b is false for it. Otherwise it tries the BOIL_ITEM
     * ids in order and builds a stack from the first one func_111206_d resolves, falling back to
     * ItemFutton.block. A built stack is never equipped, so while the hand is empty a new one is
     * made for each cast.
     */
    private ItemStack ensureBoilStack() {
        ItemStack held = this.func_184614_ca();
        if (!held.func_190926_b()) return held;

        for (String s : BOIL_ITEM) {
            Item it = Item.func_111206_d(s);
            if (it != null) {
                return new ItemStack(it);
            }
        }
        // ninguno de los items está registrado
        return new ItemStack(ItemFutton.block);
    }

    /**
     * Returns false without building a stack when the enum or its jutsu is null; otherwise the
     * result of createJutsu decides whether the caller records the cast tick.
     */
    private boolean cast(ItemJutsu.JutsuEnum jutsu, float power) {
        if (jutsu == null || jutsu.jutsu == null) return false;
        ItemStack st = ensureBoilStack();
        return jutsu.jutsu.createJutsu(st, this, power);
    }

    /**
     * The cooldown check comes first, so no chakra is spent while cooling down. Chakra is taken
     * before the cast, and lastStrengthTick moves only when cast returns true.
     */
    private void tryCastStrength(float power, boolean force) {
        if (!force && this.field_70173_aa < this.lastStrengthTick + cooldown("STRENGTH", CD_STRENGTH)) return;
        if (!consumeChakra(COST_STRENGTH)) return;
        if (cast(ItemFutton.STRENGTH, power)) {
            this.lastStrengthTick = this.field_70173_aa;
        }
    }

    /**
     * Uses the same gate as tryCastStrength with the MIST cooldown and COST_MIST; the caller
     * chooses the power by range, 5.25 close or 3.0 mid by default.
     */
    private void tryCastMist(float power) {
        if (this.field_70173_aa < this.lastMistTick + cooldown("MIST", CD_MIST)) return;
        if (!consumeChakra(COST_MIST)) return;
        if (cast(ItemFutton.MIST, power)) {
            this.lastMistTick = this.field_70173_aa;
        }
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Nothing below runs when field_72995_K is set.
        if (this.field_70170_p.field_72995_K) return;

        EntityLivingBase target = this.func_70638_az();
        if (target == null || !target.func_70089_S()) return;

        // The distance is squared to match the squared DIST_ constants, so no square root is
        // needed.
        double dSq = this.func_70068_e(target);

        // Autobuff si está bajo de vida o si hace mucho que no lo usa
        if (this.func_110143_aJ() <= this.func_110138_aP() * power("STRENGTH_HP_THRESHOLD", STRENGTH_HP_THRESHOLD)
            || this.field_70173_aa - this.lastStrengthTick >= (cooldown("STRENGTH", CD_STRENGTH) + 200)) {
            // Either condition only requests the cast, and tryCastStrength still applies the
            // cooldown. With the default 600, the elapsed test fires once 800 have passed since
            // the last strength cast.
            tryCastStrength(power("STRENGTH", POWER_STRENGTH), false);
        }

        // Close range: Mist + strength periódico
        if (dSq <= DIST_CLOSE_SQ) {
            tryCastMist(power("MIST_CLOSE", POWER_MIST_CLOSE));
            // Because CLOSE_BUFF_EVERY_N is 32, the mask equals field_70173_aa mod 32: 64 and 96
            // pass, while 65 does not.
            if (((this.field_70173_aa) & (CLOSE_BUFF_EVERY_N - 1)) == 0) {
                this.func_70690_d(new PotionEffect(MobEffects.field_76420_g, CLOSE_BUFF_DURATION, CLOSE_BUFF_AMPL, false, false));
            }
        }
        // Mid range: Mist con power mid
        else if (dSq >= DIST_MID_MIN_SQ && dSq <= DIST_MID_MAX_SQ) {
            // A dSq of 100 (10 blocks) lands here; 50 (about 7 blocks) falls in the gap and casts
            // nothing.
            tryCastMist(power("MIST_MID", POWER_MIST_MID));
        }
    }

    /**
     * The empty body means none of the superclass version runs.
     */
    @Override
    protected void func_70628_a(boolean byPlayer, int lootingLevel) {
        // sin drops
    }

    @Override
    protected SoundEvent func_184639_G() { return SoundEvents.field_187910_gj; }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource src) { return SoundEvents.field_187912_gl; }

    @Override
    protected SoundEvent func_184615_bR() { return SoundEvents.field_187911_gk; }

    /**
     * Both checks must pass, and because && short-circuits, RareSpawnHelper.canSpawn is consulted
     * only after the superclass check succeeds.
     */
    @Override
    public boolean func_70601_bi() {
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}
	@Override
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {}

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
        // A missing key reads as false, so a mob saved without it gets its stats applied on the
        // next func_70636_d.
        this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) return;

        // =========================
        // Config NG: vida y ataque desde la configuración de balance
        // =========================
        final double NG_MAX_HP = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
        // Each lookup passes the current base as its default, so when the config returns that
        // default the base compares equal and only the flag can trigger the block; a missing
        // attack attribute falls back to 4.0.
        final double NG_ATK = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
                ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b()
                : 4.0D);

        // Reapplies the stats on the mob's first update, or whenever the configured max HP differs
        // from the base. After that the block is skipped.
        if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != NG_MAX_HP) {
            // For example, a base of 220 and a configured 300 sets the base to 300, and health 220
            // is then raised to 300; any later reapplication raises health the same way when it is
            // below the new maximum.
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(NG_MAX_HP);
            if (this.func_110143_aJ() < (float) NG_MAX_HP) this.func_70606_j((float) NG_MAX_HP);

            if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
                this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(NG_ATK);

            this.ngStatsApplied = true;
        }

    }

    /**
     * A new location under the ninjagallery namespace is built on each call.
     */
    @Nullable
    protected ResourceLocation func_184647_J() {
        return new ResourceLocation("ninjagallery", "entities/doa");
    }
}
