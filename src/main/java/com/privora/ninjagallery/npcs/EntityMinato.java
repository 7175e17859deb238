/*
 * Defines a hostile ninja mob. It equips ninjutsu gear and a hat and robe, and pulls its health,
 * attack and Rasengan cooldown through NPCBalanceConfigManager. When its target is within six
 * blocks, func_70619_bc spends chakra, saves the mob's position, teleports it just behind the
 * target, starts a Rasengan jutsu and afflicts the target. It also arms a return tick that
 * func_70636_d later acts on by teleporting back. The pending return and the cooldown are written
 * to NBT as offsets from the entity's age, so a reload resumes them.
 */
package com.privora.ninjagallery.npcs;

import com.google.common.base.Predicate;
import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.spawning.RareSpawnHelper;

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
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemNinjutsu;
import net.narutomod.item.ItemRaiton;
import net.narutomod.potion.PotionParalysis;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

/**
 * Fourth Hokage NPC.
 * AI: at close range teleports behind the target, casts a Rasengan and returns to his previous position.
 * Immune to fall damage.
 * Balance: hp/attack/cooldown values come from NPCBalanceConfigManager.
 */
public class EntityMinato extends EntityNinjaMob.Base {

    /**
     * Key passed with every balance lookup below, so all configured values for this mob share one
     * section.
     */
    private static final String BALANCE_ID = "minato";
    /**
     * False until func_70636_d first applies the configured health and attack; it is saved to NBT
     * so that work is not redone after a reload.
     */
    private boolean ngStatsApplied;
    /**
     * Each helper forwards to NPCBalanceConfigManager under BALANCE_ID, passing v as the value
     * supplied with the lookup.
     */
    private double hp(double v)   { return NPCBalanceConfigManager.getHp(BALANCE_ID, v); }
    private double atk(double v)  { return NPCBalanceConfigManager.getAtk(BALANCE_ID, v); }
    private float  p(String k, float v) { return NPCBalanceConfigManager.getPower(BALANCE_ID, k, v); }
    private int    pi(String k, int v)  { return NPCBalanceConfigManager.getPowerInt(BALANCE_ID, k, v); }
    private int    cd(String k, int v)  { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, k, v); }

    private static final double RASENGAN_CHAKRA = 120.0;

    private static final int RASENGAN_CD = 200;
    /**
     * Starting at minus the cooldown makes the first cast legal at age 0: with the default 200,
     * the check age >= -200 + 200 holds immediately.
     */
    private int lastRasenganTick = -cd("RASENGAN", RASENGAN_CD);
    private boolean isDoingRasengan = false;
    /**
     * -1 means no return teleport is pending; it is only meaningful while isDoingRasengan is true.
     */
    private int rasenganReturnTick = -1;
    /**
     * Position held from the teleport until the return in func_70636_d.
     */
    private double savedX, savedY, savedZ;

    public EntityMinato(World worldIn) {
        super(worldIn, 120, 35000.0);
        this.field_70178_ae = true;
        this.field_70728_aV = 30;
        this.func_70105_a(0.6F, 1.95F);
    }

    @Override
    protected void func_184651_r() {
        // Lower priority numbers win when tasks compete, so swimming and melee come before
        // wandering and idle looking.
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.3D, true));
        this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 1.0F));
        this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.1D));
        this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 1.0D));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
        // The predicate only rejects null, so any player found by this 10-chance search qualifies.
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, 10, true, false, new Predicate<EntityPlayer>() {
            public boolean apply(@Nullable EntityPlayer p) { return p != null; }
        }));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget<>(this, EntityPlayer.class, true));
        this.field_70715_bh.func_75776_a(4, new EntityAINearestAttackableTarget<>(this, EntityVillager.class, true));
    }

    @Override
    public void func_70030_z() {
        super.func_70030_z();
        {
            // ProcedureBasicNinjaSkills reads its inputs from this map under the keys "entity" and
            // "world".
            java.util.HashMap<String, Object> $_deps = new java.util.HashMap<>();
            $_deps.put("entity", this);
            $_deps.put("world", this.field_70170_p);
            ProcedureBasicNinjaSkills.executeProcedure($_deps);
        }
        // On PEACEFUL difficulty func_70106_y is called every time this method runs, so the mob
        // does not persist there.
        if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) this.func_70106_y();
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(40.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.5D);
        // atk and hp pass these literals as the values supplied to the config lookup; func_70636_d
        // later reconciles health and attack with the config again.
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(20.0D));
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(180.0D));
    }

    @Override
    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData data) {
        this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemNinjutsu.block));
        this.func_184201_a(EntityEquipmentSlot.OFFHAND, new ItemStack(ItemRaiton.block));

        // Hokage hat and kage robe
        ItemStack hokageHat      = makeStack("narutomod:clothes_hokagehelmet");
        // Both stacks come from registry ids; if an id is not registered makeStack yields an empty
        // stack and the slot is left effectively bare.
        ItemStack kageRobe       = makeStack("narutomod:clothes_kazekagebody");
        this.func_184201_a(EntityEquipmentSlot.HEAD,  hokageHat);
        this.func_184201_a(EntityEquipmentSlot.CHEST, kageRobe);
        return super.func_180482_a(difficulty, data);
    }

    private static ItemStack makeStack(String id) {
        net.minecraft.item.Item it = net.minecraft.item.Item.func_111206_d(id);
        // Returning the empty stack rather than null keeps callers free of null checks.
        return it == null ? ItemStack.field_190927_a : new ItemStack(it);
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Teleports and potion effects are decided only on the server side.
        if (this.field_70170_p.field_72995_K) return;
        EntityLivingBase target = this.func_70638_az();
        if (target == null || !target.func_70089_S()) return;

        double distSq = this.func_70068_e(target);
        // Comparing squared distance against 36 means within 6 blocks, avoiding a square root.
        boolean close = distSq <= 36.0D;

        // --- RASENGAN: at close range, teleport behind the target, cast rasengan, return after a delay ---
        {
            // consumeChakra is evaluated last, so chakra is only spent once distance, the
            // not-already-casting flag and the cooldown all pass.
            if (close && !isDoingRasengan && this.field_70173_aa >= lastRasenganTick + cd("RASENGAN",RASENGAN_CD)
                    && consumeChakra(RASENGAN_CHAKRA)) {
                savedX = this.field_70165_t;
                savedY = this.field_70163_u;
                savedZ = this.field_70161_v;
                // Steps 0.7 blocks back along the target's horizontal look direction: a target at
                // x=10 facing +X gives tx=9.3, landing behind it at the target's own height.
                double tx = target.field_70165_t - target.func_70040_Z().field_72450_a * 0.7;
                double ty = target.field_70163_u;
                double tz = target.field_70161_v - target.func_70040_Z().field_72449_c * 0.7;
                this.func_70634_a(tx, ty, tz);

                // If creating the jutsu with the held item throws, it is retried with an empty
                // stack; a second failure is ignored so the cooldown and return still get set.
                try {
                    new net.narutomod.entity.EntityRasengan.EC.Jutsu().createJutsu(this.func_184614_ca(), this, 3.0F);
                } catch (Throwable t) {
                    try {
                        new net.narutomod.entity.EntityRasengan.EC.Jutsu().createJutsu(net.minecraft.item.ItemStack.field_190927_a, this, 3.0F);
                    } catch (Throwable ignored) {}
                }
                this.field_70170_p.func_184148_a(null, this.field_70165_t, this.field_70163_u, this.field_70161_v,
                        net.minecraft.util.SoundEvent.field_187505_a.func_82594_a(
                                new net.minecraft.util.ResourceLocation("narutomod", "rasengan")),
                        net.minecraft.util.SoundCategory.PLAYERS, 1.0F, 1.0F);
                lastRasenganTick = this.field_70173_aa;
                isDoingRasengan = true;
                // The return happens 20 ticks later, in func_70636_d; isDoingRasengan blocks
                // another cast until then.
                rasenganReturnTick = this.field_70173_aa + 20;

                // Effects are skipped if the target's field_70128_L flag is set, for example when
                // the teleport hit already finished it.
                if (!target.field_70128_L) {
                    target.func_70690_d(new PotionEffect(PotionParalysis.potion, 40, 1, false, false));
                    target.func_70690_d(new PotionEffect(MobEffects.field_76431_k, 60, 0, false, true));
                }
            }
        }
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) return;

        // Apply balance config stats
        double hpV  = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
        double atkV = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
                ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
        // Reapplies when the stats have never been set or when the current base health differs
        // from the configured result. Health is only raised to the new maximum, never lowered.
        if (!ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
            if (this.func_110143_aJ() < (float)hpV) this.func_70606_j((float)hpV);
            // Guarded against a missing attack attribute, matching the 4.0 fallback used when
            // computing atkV.
            if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
                this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
            ngStatsApplied = true;
        }

        if (!this.field_70170_p.field_72995_K) {
            EntityLivingBase target = this.func_70638_az();
            ItemStack currentHead = this.func_184582_a(EntityEquipmentSlot.HEAD);
            ItemStack hokageHat = makeStack("narutomod:clothes_hokagehelmet");
            // The hat is shown only out of combat: it is restored when the head slot is empty and
            // there is no living target, and removed in combat only if the worn item is that hat.
            if (target == null || !target.func_70089_S()) {
                if (currentHead.func_190926_b()) this.func_184201_a(EntityEquipmentSlot.HEAD, hokageHat);
            } else {
                if (!currentHead.func_190926_b() && currentHead.func_77973_b() == hokageHat.func_77973_b())
                    this.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
            }

            // Completes the cast started in func_70619_bc by teleporting back to the saved
            // position once the 20-tick delay has passed.
            if (isDoingRasengan && this.field_70173_aa >= rasenganReturnTick) {
                this.func_70634_a(savedX, savedY, savedZ);
                isDoingRasengan = false;
                rasenganReturnTick = -1;
            }
        }
    }

    /** Fall damage immunity */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (source == DamageSource.field_76379_h) return false;
        return super.func_70097_a(source, amount);
    }

    @Override
    public boolean func_70652_k(Entity entityIn) {
        boolean hit = super.func_70652_k(entityIn);
        // The extra effects apply only after a hit that landed, with a 1 in 8 chance.
        if (hit && entityIn instanceof EntityLivingBase && this.field_70146_Z.nextInt(8) == 0) {
            EntityLivingBase tgt = (EntityLivingBase) entityIn;
            tgt.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 40, 1, false, false));
            tgt.func_70690_d(new PotionEffect(MobEffects.field_76440_q, 20, 0, false, false));
        }
        return hit;
    }

    @Override
    public boolean func_70601_bi() {
        // Both the inherited spawn check and RareSpawnHelper must allow the spawn.
        return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
    }


    @Override
    public void func_70014_b(net.minecraft.nbt.NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Saved so that a pending return and the cooldown survive a reload. The keys must match
        // those read in func_70037_a. The ticks are saved relative to the current age, since the
        // age starts again at 0 when the entity is loaded.
        compound.func_74757_a("DoingRasengan", isDoingRasengan);
        // Example: a return due at age 110 when saved at age 100 is stored as 10, and after
        // loading at age 0 becomes tick 10.
        compound.func_74768_a("RasenganReturnTick", rasenganReturnTick - this.field_70173_aa);
        compound.func_74780_a("SavedX", savedX);
        compound.func_74780_a("SavedY", savedY);
        compound.func_74780_a("SavedZ", savedZ);
        compound.func_74768_a("LastRasenganTick", lastRasenganTick - this.field_70173_aa);
        // Saved, so a reloaded mob keeps its health rather than being healed as on its first update.
        compound.func_74757_a("NgStatsApplied", ngStatsApplied);
    }

    @Override
    public void func_70037_a(net.minecraft.nbt.NBTTagCompound compound) {
        super.func_70037_a(compound);
        isDoingRasengan = compound.func_74767_n("DoingRasengan");
        // When no return is pending the stored offset is ignored and the -1 sentinel is kept.
        rasenganReturnTick = isDoingRasengan ? compound.func_74762_e("RasenganReturnTick") + this.field_70173_aa : -1;
        savedX = compound.func_74769_h("SavedX");
        savedY = compound.func_74769_h("SavedY");
        savedZ = compound.func_74769_h("SavedZ");
        // A cast at age 300 saved then is stored as -300; loaded at age 0 it becomes -300, so with
        // a 200 cooldown the mob can cast again at once.
        lastRasenganTick = compound.func_74762_e("LastRasenganTick") + this.field_70173_aa;
        ngStatsApplied = compound.func_74767_n("NgStatsApplied");
    }

    /**
     * The empty body means the inherited behaviour for this hook does not run.
     */
    @Override
    protected void func_70628_a(boolean recentlyHit, int lootingModifier) {}

    /**
     * Likewise left empty so nothing from the superclass runs here.
     */
    @Override
    protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {}

    @Override
    protected boolean func_146066_aG() { return false; }

    @Override
    protected ResourceLocation func_184647_J() {
        // Resolves to "ninjagallery:entities/minato".
        return new ResourceLocation("ninjagallery", "entities/minato");
    }
}
