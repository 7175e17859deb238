/*
 * Defines a hostile ninja NPC whose health, attack, jutsu strengths and cooldowns come from a
 * per-NPC balance config keyed by BALANCE_ID, with the constants here as fallbacks. On each server
 * AI update it checks four abilities in turn: Eight Trigrams, Air Palm, a small heal and the
 * Kaiten shield, each gated by its own last-use tick and chakra. Kaiten state (ticks left and the
 * ridden shield entity) is shared between the AI update and stopKaiten. The Byakugan helmet is
 * equipped on initial spawn and only leaves the mob through the config-chanced roll on death,
 * while ngStatsApplied links the living update to NBT save and load.
 */
package com.privora.ninjagallery.npcs;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.configs.NinjaGalleryConfig;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAttackMelee;
import net.minecraft.entity.ai.EntityAIHurtByTarget;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWander;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.narutomod.entity.EntityEightTrigrams;
import net.narutomod.entity.EntityHakkeshoKeiten;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemByakugan;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;
import net.narutomod.procedure.ProcedureHakkeKusho;

public class EntityHinata extends EntityNinjaMob.Base {
    private static final String BALANCE_ID = "hinata";

    /**
     * False until the living update has written the balanced max health and attack onto the
     * attributes; it is stored in NBT so a reload does not redo that step.
     */
    private boolean ngStatsApplied = false;

    /**
     * Each helper asks the balance config for this NPC's value and passes the argument as the
     * default, so a missing config entry leaves the hard-coded number in force.
     */
    private double hp(double base) { return NPCBalanceConfigManager.getHp(BALANCE_ID, base); }
    private double atk(double base) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, base); }
    private float p(String key, float base) { return NPCBalanceConfigManager.getPower(BALANCE_ID, key, base); }
    private int pi(String key, int base) { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, base); }
    private int cd(String key, int base) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, base); }

    // Jutsu cooldowns for Hinata (ticks)
    private static final int TRIGRAMS_CD = 520;
    private static final int AIRPALM_CD = 360;
    private static final int HEAL_CD = 140;
    private static final int KAITEN_CD = 500;

    // Thresholds / tunables
    private static final float HEAL_THRESHOLD = 0.55f; // heal when below this HP ratio
    private static final float HEAL_AMOUNT = 10.0f; // small burst heal
    private static final double HEAL_COST = 70.0;
    private static final int AIRPALM_POWER_TICKS = 90;
    private static final int KAITEN_DURATION_TICKS = 150;
    private static final float KAITEN_BASE_RADIUS = 3.3f;
    private static final float KAITEN_RADIUS_MULT = 3.2f;

    /**
     * Starting each timestamp at minus its cooldown makes the ability ready almost at once, e.g.
     * with the default 520: 1 > -520 + 520, so Eight Trigrams can fire on tick 1.
     */
    private long lastTrigramsUse = -cd("TRIGRAMS", TRIGRAMS_CD);
    private long lastAirPalmUse = -cd("AIRPALM", AIRPALM_CD);
    private long lastHealUse = -cd("HEAL", HEAL_CD);
    private long lastKaitenUse = -cd("KAITEN", KAITEN_CD);
    /**
     * Greater than zero only while Kaiten runs; it counts down once per AI update, and stopKaiten
     * resets it to zero.
     */
    private int kaitenTicksLeft = 0;
    private EntityHakkeshoKeiten.EntityCustom activeKaiten;

    /**
     * One instance is reused for every Air Palm cast.
     */
    private final ProcedureHakkeKusho.AirPunch airPalm = new ProcedureHakkeKusho.AirPunch();

    public EntityHinata(World world) {
        super(world, 110, 7500.0);
        this.func_70105_a(0.6f, 1.55f);
        this.field_70728_aV = 25;
        this.func_110163_bv();
    }

    @Override
    public void func_70030_z() {
        // Each update also runs the shared ninja skill procedure, which gets this mob and its
        // world in a map, and the mob is removed whenever the world difficulty is Peaceful.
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
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.05d, true));
        this.field_70714_bg.func_75776_a(2, new EntityAIWander(this, 1.0d));
        this.field_70714_bg.func_75776_a(3, new EntityAIWatchClosest(this, EntityPlayer.class, 10.0f));
        this.field_70714_bg.func_75776_a(4, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // In order: movement speed, max health and attack damage (both routed through the balance
        // config), armor toughness and follow range.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.34d);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(230.0d));
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(16.0d));
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(24.0d);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(72.0d);
    }

    @Nullable
    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        // The helmet only exists when the Byakugan item is registered; otherwise the mob spawns
        // without it.
        IEntityLivingData data = super.func_180482_a(difficulty, livingdata);

        // Give Hinata an activated Byakugan helmet.
        if (ItemByakugan.helmet != null) {
            ItemStack helm = new ItemStack(ItemByakugan.helmet);
            // Setting the owner before the NBT edit lets the activation flag be added to any tag
            // that setOwner wrote, since an existing tag is reused rather than replaced.
            if (helm.func_77973_b() instanceof ItemDojutsu.Base) {
                ((ItemDojutsu.Base) helm.func_77973_b()).setOwner(helm, this);
            }
            // Mark the helmet as activated.
            NBTTagCompound tag = helm.func_77942_o() ? helm.func_77978_p() : new NBTTagCompound();
            tag.func_74757_a("byakugan_activated", true);
            helm.func_77982_d(tag);
            this.func_184201_a(EntityEquipmentSlot.HEAD, helm);

            // Same activation flag on the mob itself.
            this.getEntityData().func_74757_a("byakugan_activated", true);

            // Never drop it.
            Arrays.fill(this.field_82174_bp, 0.0f);
            Arrays.fill(this.field_184655_bs, 0.0f);
        }
        return data;
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // All abilities run on the server only; the client side returns right after the base
        // update.
        if (this.field_70170_p.field_72995_K)
            return;

        long now = this.field_70173_aa;
        EntityLivingBase target = this.func_70638_az();

        // 1) Eight Trigrams (AOE around user)
        if (target != null && target.func_70089_S() && this.func_70032_d(target) <= 7.0f
                && now > lastTrigramsUse + cd("TRIGRAMS", TRIGRAMS_CD)) {
            double cost = ItemByakugan.getRokujuyonshoChakraUsage(this);
            if (this.consumeChakra(cost)) {
                EntityEightTrigrams.EntityCustom jutsu = new EntityEightTrigrams.EntityCustom(this);
                jutsu.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, 0.0F, 0.0F);
                this.field_70170_p.func_72838_d(jutsu);
                lastTrigramsUse = now;
                this.getEntityData().func_74757_a("byakugan_activated", true);
            }
        }

        // 2) Air Palm
        if (target != null && target.func_70089_S() && now > lastAirPalmUse + cd("AIRPALM", AIRPALM_CD)) {
            double perTick = ItemByakugan.getKushoChakraUsage(this); // palm drain
            // Air Palm is paid up front for all its power ticks plus one, e.g. 91 times the
            // per-tick drain at the default of 90 ticks.
            double totalCost = perTick * (pi("AIRPALM_TICKS", AIRPALM_POWER_TICKS) + 1);
            if (this.consumeChakra(totalCost)) {
                // Reach and width scale with the configured power ticks.
                double range = pi("AIRPALM_TICKS", AIRPALM_POWER_TICKS) / 3.0 + 5.0;
                double radius = pi("AIRPALM_TICKS", AIRPALM_POWER_TICKS) / 20.0;
                airPalm.execute(this, range, radius);
                if (this.field_70170_p instanceof WorldServer) {
                    ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.EXPLOSION_NORMAL,
                            this.field_70165_t, this.field_70163_u + 1.2, this.field_70161_v, 10, 0.18, 0.0, 0.18, 0.01, new int[0]);
                }
                lastAirPalmUse = now;
                this.getEntityData().func_74757_a("byakugan_activated", true);
            }
        }

        // 3) Small heal, followed by a mild knockback pulse around self.
        if (this.func_110143_aJ() <= this.func_110138_aP() * p("HEAL_THRESHOLD", HEAL_THRESHOLD) && now > lastHealUse + cd("HEAL", HEAL_CD) && this.consumeChakra(HEAL_COST)) {
            this.func_70691_i(p("HEAL_AMOUNT", HEAL_AMOUNT));
            if (this.field_70170_p instanceof WorldServer) {
                ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.HEART, this.field_70165_t, this.field_70163_u + 1.4, this.field_70161_v, 8, 0.35, 0.35, 0.35, 0.01, new int[0]);
                ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.CLOUD, this.field_70165_t, this.field_70163_u + 1.0, this.field_70161_v, 12, 0.6, 0.2, 0.6, 0.0, new int[0]);
            }
            // Gentle knockback pulse.
            AxisAlignedBB aabb = this.func_174813_aQ().func_186662_g(2.4);
            // Only players and monsters inside the box grown by 2.4 are pushed; other mobs are
            // ignored.
            List<EntityLivingBase> list = this.field_70170_p.func_175647_a(EntityLivingBase.class, aabb,
                    entity -> entity != this && (entity instanceof EntityPlayer || entity instanceof IMob));
            for (EntityLivingBase e : list) {
                double dx = e.field_70165_t - this.field_70165_t;
                double dz = e.field_70161_v - this.field_70161_v;
                // The horizontal offset is normalised into a unit direction, and the floor of
                // 0.0001 avoids dividing by zero for an entity straight above; e.g. dx 3, dz 4
                // gives mag 5 and a push of 0.168, 0.224.
                double mag = Math.max(0.0001, Math.sqrt(dx * dx + dz * dz));
                e.field_70159_w += (dx / mag) * 0.28;
                e.field_70179_y += (dz / mag) * 0.28;
                // Marking the velocity as changed makes the server send the new motion to clients.
                e.field_70133_I = true;
            }
            lastHealUse = now;
        }

        // 4) Kaiten (self shield, damage + knockback)
        boolean lowHealth = this.func_110143_aJ() <= this.func_110138_aP() * 0.55f;
        if (lowHealth && kaitenTicksLeft <= 0 && now > lastKaitenUse + cd("KAITEN", KAITEN_CD)) {
            double costPerTick = ItemByakugan.getKaitenChakraUsage(this);
            // Starting costs four ticks' worth of drain, and the per-tick block below runs in the
            // same update, so the first tick costs five in total.
            if (this.consumeChakra(costPerTick * 4.0)) {
                EntityHakkeshoKeiten.EntityCustom shield = new EntityHakkeshoKeiten.EntityCustom(this.field_70170_p);
                shield.setSummoner(this);
                shield.setOwnerCanSteer(true, 0.55f);
                shield.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, 0.0f);
                // The timer, cooldown and flag are set only if the shield entity really joined the
                // world; the mob then rides it.
                if (this.field_70170_p.func_72838_d(shield)) {
                    this.func_184220_m(shield);
                    activeKaiten = shield;
                    kaitenTicksLeft = KAITEN_DURATION_TICKS;
                    lastKaitenUse = now;
                    this.getEntityData().func_74757_a("byakugan_activated", true);
                }
            }
        }
        if (kaitenTicksLeft > 0) {
            // Drain chakra every tick while active
            double costPerTick = ItemByakugan.getKaitenChakraUsage(this);
            if (!this.consumeChakra(costPerTick)) {
                stopKaiten();
            } else {
                // Ensure the shield entity exists and is ridden, or recreate it.
                if (activeKaiten == null || !activeKaiten.func_70089_S() || this.func_184187_bx() != activeKaiten) {
                    EntityHakkeshoKeiten.EntityCustom shield = new EntityHakkeshoKeiten.EntityCustom(this.field_70170_p);
                    shield.setSummoner(this);
                    shield.setOwnerCanSteer(true, 0.55f);
                    shield.func_70012_b(this.field_70165_t, this.field_70163_u, this.field_70161_v, this.field_70177_z, 0.0f);
                    if (this.field_70170_p.func_72838_d(shield)) {
                        this.func_184220_m(shield);
                        activeKaiten = shield;
                    } else {
                        stopKaiten();
                        return;
                    }
                }
                // Contact damage/knockback with an explicit radius.
                float r = p("KAITEN_BASE_RADIUS", KAITEN_BASE_RADIUS) * p("KAITEN_RADIUS_MULT", KAITEN_RADIUS_MULT);
                AxisAlignedBB aabb = this.func_174813_aQ().func_186662_g(r);
                List<EntityLivingBase> list = this.field_70170_p.func_175647_a(EntityLivingBase.class, aabb,
                        entity -> entity != this && (entity instanceof EntityPlayer || entity instanceof IMob));
                for (EntityLivingBase e : list) {
                    // Every player or monster in range takes 7 damage from this mob each update
                    // while Kaiten lasts, plus a push of 1.35 along the normalised horizontal
                    // offset.
                    e.func_70097_a(DamageSource.func_76358_a(this), 7.0f);
                    double dx = e.field_70165_t - this.field_70165_t;
                    double dz = e.field_70161_v - this.field_70161_v;
                    double mag = Math.max(0.0001, Math.sqrt(dx * dx + dz * dz));
                    e.field_70159_w += (dx / mag) * 1.35;
                    e.field_70179_y += (dz / mag) * 1.35;
                    e.field_70133_I = true;
                }
                if (this.field_70170_p instanceof WorldServer) {
                    ((WorldServer) this.field_70170_p).func_175739_a(EnumParticleTypes.CLOUD, this.field_70165_t, this.field_70163_u + 1.0, this.field_70161_v, 28, r, 0.1, r, 0.0, new int[0]);
                }
                kaitenTicksLeft--;
                // At the default of 150 ticks the shield lasts 150 updates unless chakra runs out
                // first.
                if (kaitenTicksLeft <= 0) {
                    stopKaiten();
                }
            }
        }
    }

    /**
     * Dismounting only when riding lets this run safely after a failed spawn; the shield entity
     * itself is not removed here.
     */
    private void stopKaiten() {
        if (this.func_184218_aH()) {
            this.func_184210_p();
        }
        activeKaiten = null;
        kaitenTicksLeft = 0;
    }

    @Override
    protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
        // The Byakugan drop is handled in func_70645_a(DamageSource) so it can be config-chanced.
    }

    @Override
    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
        // No regular drops.
    }

    /**
     * Returning false keeps the standard loot path from running on death.
     */
    @Override
    protected boolean func_146066_aG() {
        return false;
    }

    @Override
    public void func_70645_a(DamageSource cause) {
        // The drop roll runs before the base death handling and only on the server.
        if (!this.field_70170_p.field_72995_K) {
            tryDropEquippedByakugan();
        }
        super.func_70645_a(cause);
    }

    private void tryDropEquippedByakugan() {
        ItemStack head = this.func_184582_a(EntityEquipmentSlot.HEAD);
        if (head.func_190926_b())
            return;
        if (head.func_77973_b() != ItemByakugan.helmet)
            return;

        double chance = NinjaGalleryConfig.BYAKUGAN_DROP_CHANCE_HINATA;
        // nextDouble is in [0, 1), so a chance of 0 or less never drops, 1 or more always drops,
        // and 0.25 drops about one time in four; the copied stack is dropped at the mob's feet.
        if (chance > 0.0 && this.field_70146_Z.nextDouble() < chance) {
            this.func_70099_a(head.func_77946_l(), 0.0f);
        }

        // Always clear the slot so it can't be dropped twice.
        this.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
    }

    @Override
    public boolean func_70601_bi() {
        // Both the base spawn rules and the rare-spawn helper must agree before this mob can
        // spawn.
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
        this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();

        if (!field_70170_p.field_72995_K) {
            // The target values come from feeding the current base attributes through the balance
            // config, with 4.0 as the attack base if that attribute is missing.
            double hpV = hp(func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
            double atkV = atk(func_110148_a(SharedMonsterAttributes.field_111264_e) != null
                    ? func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b()
                    : 4.0D);

            // Besides the first pass, this reapplies whenever the base health differs from its
            // balanced value; health is only raised to the new maximum, never lowered.
            if (!ngStatsApplied || func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
                func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
                if (func_110143_aJ() < (float) hpV) {
                    func_70606_j((float) hpV);
                }
                if (func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
                    func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
                }
                ngStatsApplied = true;
            }
        }
    }

    @Override
    protected ResourceLocation func_184647_J() {
        // Loot table id under the ninjagallery namespace.
        return new ResourceLocation("ninjagallery", "entities/hinata");
    }
}
