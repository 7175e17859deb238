/*
 * Defines a persistent ninja mob that fights in melee and at range, with stats, jutsu power and
 * cooldowns read through NPCBalanceConfigManager under the id genmea_shiranui. At spawn it tries
 * to equip a sword, armor and an offhand Futon stack. On each call of func_70619_bc where
 * field_72995_K is false, it keeps futonStack populated and sorts the target's squared distance
 * into close, mid and far bands. It then prefers a Vacuum Wave cast, returning right after it,
 * over a poison senbon shot; each attack keeps its own tick stamp, which it compares against
 * field_70173_aa. func_70636_d applies the configured health and attack, guarded by the
 * ngStatsApplied flag kept in NBT.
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
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIMoveTowardsRestriction;
import net.minecraft.entity.ai.EntityAINearestAttackableTarget;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemFuton;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemPoisonSenbon;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityGenmeaShiranui extends EntityNinjaMob.Base {
    private static final String BALANCE_ID = "genmea_shiranui";

    /**
     * These helpers forward to NPCBalanceConfigManager keyed by BALANCE_ID, with the hardcoded
     * argument as the fallback.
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

    // Futon
    private static final float P_VACWAVE = 2.5F; // vacwave / Vacuum Wave
    /**
     * These are defaults: Vacuum Wave costs 40 chakra and waits 580 units of field_70173_aa unless
     * the VACWAVE cooldown in the config overrides it.
     */
    private static final double C_VACWAVE = 40.0D;
    private static final int CD_VACWAVE = 580;

    // Aguja venenosa
    private static final int CD_SENBON = 260;

    /**
     * False on a new or untagged mob, which lets func_70636_d apply the stats on its next run.
     */
    private boolean ngStatsApplied;

    /**
     * Negative starts let both attacks fire as soon as field_70173_aa reaches 0, since 0 >= -580 +
     * 580.
     */
    private int tVacwave = -cooldown("VACWAVE", CD_VACWAVE);
    private int tSenbon = -cooldown("SENBON", CD_SENBON);

    /**
     * Starts as the empty stack, and ensureFuton replaces it with an ItemFuton.block stack before
     * any cast.
     */
    private ItemStack futonStack = ItemStack.field_190927_a;

    public EntityGenmeaShiranui(World world) {
        super(world, 50, 18000.0D);
        this.func_70105_a(0.6F, 1.85F);
        this.field_70728_aV = 18;
        this.func_110163_bv(); // persistente
    }

    @Override
    protected void func_184651_r() {
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        // The mob attacks in melee at 1.10 and leaps at 0.80; its targeting answers attackers
        // first, then players, then villagers.
        this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.10D, true));
        this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.80F));
        this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
        this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95D));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));

        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
    }

    // =========================
    // MAIN LOOP
    // =========================
    @Override
    public void func_70030_z() {
        super.func_70030_z();

        // A fresh map on each call hands this entity and its world to ProcedureBasicNinjaSkills
        // before the PEACEFUL check.
        HashMap<String, Object> deps = new HashMap<String, Object>();
        deps.put("entity", this);
        deps.put("world", this.field_70170_p);
        ProcedureBasicNinjaSkills.executeProcedure(deps);

        if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
            this.func_70106_y();
        }
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // atributos base
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(140.0D));
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(12.0D));
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.34D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(18.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0D);
    }

    @Override
    @Nullable
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingData) {
        livingData = super.func_180482_a(difficulty, livingData);

        // ===== Equipo =====
        // Katana de los anbu + set de ninja armor (konohahelmet/body/legs)
		Item katana = Item.func_111206_d("narutomod:anbu_sword");
		// Each equip is skipped when func_111206_d does not resolve the id, which leaves that slot
		// as it was.
		if (katana != null) this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(katana));

		Item helm = Item.func_111206_d("narutomod:ninja_armor_konohahelmet");
		Item chest = Item.func_111206_d("narutomod:ninja_armor_konohabody");
		Item legs = Item.func_111206_d("narutomod:ninja_armor_konohalegs");

		if (helm != null) this.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(helm));
		if (chest != null) this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(chest));
		if (legs != null) this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(legs));


        // Futon en la mano secundaria
        ensureFuton();
        // ensureFuton must run first so the offhand receives a non-empty stack that carries a
        // compound.
        this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.futonStack);

        // El equipo no se suelta al morir
        Arrays.fill(this.field_82174_bp, 0.0F);
        Arrays.fill(this.field_184655_bs, 0.0F);

        return livingData;
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        if (this.field_70170_p.field_72995_K) return;

        // This runs before the target check, so futonStack is ready even on ticks without a
        // target.
        ensureFuton();

        EntityLivingBase target = this.func_70638_az();
        if (target == null || !target.func_70089_S()) return;

        double distSq = this.func_70068_e(target);
        // The bands are in squared blocks: close up to 6 (36), mid up to 18 (324) and far up to 32
        // (1024); beyond 32 blocks all three are false.
        boolean close = distSq <= 36.0D;
        boolean mid = distSq > 36.0D && distSq <= 324.0D;
        boolean far = distSq > 324.0D && distSq <= 1024.0D;

        // Vacuum Wave: más allá de 6 bloques y hasta 32
        if ((mid || far)
                && this.field_70173_aa >= this.tVacwave + cooldown("VACWAVE", CD_VACWAVE)
                && consumeChakra(C_VACWAVE)) {

            // This is reached only when the range and cooldown tests pass and consumeChakra
            // accepts C_VACWAVE; the && order leaves chakra untouched otherwise. The offhand is
            // refilled and the mob turned to the target before the cast.
            setOffhandFuton();
            aimAt(target);
            castFuton(ItemFuton.VACWAVE, power("VACWAVE", P_VACWAVE));
            // The stamp is set whatever castFuton returns, and the early return keeps a senbon
            // shot out of the same call.
            this.tVacwave = this.field_70173_aa;
            return;
        }

        // Aguja venenosa: fuera del rango cercano
        if ((mid || far || !close) && this.field_70173_aa >= this.tSenbon + cooldown("SENBON", CD_SENBON)) {
            // The condition reduces to !close, so a senbon is also fired beyond 32 blocks: a
            // distSq of 1200 makes all three bands false and !close true.
            shootPoisonSenbon(target);
            this.tSenbon = this.field_70173_aa;
        }
    }

    // =========================
    // FUTON HELPERS
    // =========================
    private void ensureFuton() {
        // Either builds a one-item ItemFuton.block stack or keeps the existing one, and in both
        // cases attaches a new NBTTagCompound when func_77942_o is false, so createJutsu gets a
        // stack carrying a compound.
        if (this.futonStack.func_190926_b()) {
            this.futonStack = new ItemStack(ItemFuton.block, 1);
            if (!this.futonStack.func_77942_o()) this.futonStack.func_77982_d(new NBTTagCompound());
        } else if (!this.futonStack.func_77942_o()) {
            this.futonStack.func_77982_d(new NBTTagCompound());
        }
    }

    private void setOffhandFuton() {
        // futonStack is written to the offhand only when the offhand is empty or holds a different
        // item, so an existing ItemFuton.block stack stays in place.
        ItemStack off = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
        if (off.func_190926_b() || off.func_77973_b() != ItemFuton.block) {
            this.func_184201_a(EntityEquipmentSlot.OFFHAND, this.futonStack);
        }
    }

    private boolean castFuton(ItemJutsu.JutsuEnum jutsuEnum, float power) {
        // Any Throwable from createJutsu is caught and reported as false, and a null enum or jutsu
        // also gives false.
        try {
            if (jutsuEnum != null && jutsuEnum.jutsu != null) {
                return jutsuEnum.jutsu.createJutsu(this.futonStack, this, power);
            }
        } catch (Throwable t) {
            // un fallo del jutsu no debe tumbar la IA
        }
        return false;
    }

    private void aimAt(EntityLivingBase target) {
        double dx = target.field_70165_t - this.field_70165_t;
        double dz = target.field_70161_v - this.field_70161_v;
        // Both heights add func_70047_e to field_70163_u, so the pitch is not taken between the
        // raw field_70163_u values.
        double dy = (target.field_70163_u + target.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
        double dxz = Math.sqrt(dx * dx + dz * dz);
        // Yaw is atan2 of the horizontal offset in degrees minus 90: a target 10 along x with dz 0
        // gives atan2(0, 10) = 0, so yaw -90. Pitch is the negated elevation, so a target straight
        // above (dxz 0, dy > 0) gives -90.
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, dxz) * 180.0D / Math.PI);
        this.field_70177_z = yaw;
        this.field_70759_as = yaw;
        this.field_70761_aq = yaw;
        this.field_70125_A = pitch;
        // After the three yaw fields and the pitch are set directly, func_75651_a on
        // func_70671_ap() is also given the target with limits of 30 and 30.
        this.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
    }

    // =========================
    // SENBON
    // =========================
    private void shootPoisonSenbon(EntityLivingBase target) {
        // The target is checked again before the shot, which aims at the Vec3d that func_174824_e
        // returns for argument 1.0F.
        if (target == null || !target.func_70089_S()) return;
        Vec3d targetVec = target.func_174824_e(1.0F);
        ItemPoisonSenbon.spawnArrow(this, targetVec);
    }

    @Override
    public boolean func_70601_bi() {
		// Both checks must pass, and RareSpawnHelper.canSpawn runs only after the superclass check
		// succeeds.
		return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
	}
	@Override
	protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {}

	@Override
	protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {}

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
        // A missing key reads as false, so a mob saved without it has its stats applied on its
        // next func_70636_d.
        this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
    }

    // =========================
    // NG: vida y ataque desde la configuración de balance
    // =========================
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (this.field_70170_p.field_72995_K) return;

        // Each lookup passes the current base as its default, and attack falls back to 4.0 when
        // that attribute is missing.
        final double NG_MAX_HP = hp(this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
        final double NG_ATK = atk(this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
                ? this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b()
                : 4.0D);

        // Applied once per mob, and again whenever the configured max HP no longer matches
        // the base.
        if (!this.ngStatsApplied || this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != NG_MAX_HP) {
            this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(NG_MAX_HP);
            // Health is raised to the new maximum only when it is below it: 140 health with a
            // configured 200 becomes 200.
            if (this.func_110143_aJ() < (float) NG_MAX_HP) this.func_70606_j((float) NG_MAX_HP);

            if (this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null)
                this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(NG_ATK);

            this.ngStatsApplied = true;
        }

    }

    @Override
    protected ResourceLocation func_184647_J() {
        // A new location under the ninjagallery namespace is built on each call.
        return new ResourceLocation("ninjagallery", "entities/genmea_shiranui");
    }
}
