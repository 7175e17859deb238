/*
 * A hostile boss mob that melees and chases players and villagers, and changes into a special gear
 * set as it loses health. On each server AI tick it keeps its dojutsu helmet equipped. While it
 * has a living target and its health is at or below 80% of max, it enters the special mode and
 * then fires at most one jutsu per tick: first the six-path shot below 30% health, then the gold
 * blast, then the chakra orbs. Losing the target restores the equipment saved when the mode began.
 * Health, attack, jutsu power and cooldowns come from a balance config keyed by one id, and a
 * saved flag decides when those stats are applied again.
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
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemSixPathSenjutsu;
import net.narutomod.item.ItemTenseigan;
import net.narutomod.item.ItemTenseiganChakraMode;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityToneriOtsutsuki extends EntityNinjaMob.Base implements IMob {
    /**
     * False until func_70636_d has written the configured health and attack into the attributes;
     * it is saved and read with the entity's NBT.
     */
    private boolean ngStatsApplied;
    /** Balance config id for this NPC. */
    private static final String BALANCE_ID = "toneriotsutsuki";
    /**
     * Each helper asks the balance config for the value under BALANCE_ID and passes the hard-coded
     * figure as the default to use.
     */
    private double hp(double base) { return NPCBalanceConfigManager.getHp(BALANCE_ID, base); }
    private double atk(double base) { return NPCBalanceConfigManager.getAtk(BALANCE_ID, base); }
    private float p(String key, float base) { return com.privora.ninjagallery.configs.NPCBalanceConfigManager.getPower(BALANCE_ID, key, base); }
    private int pi(String key, int base) { return com.privora.ninjagallery.configs.NPCBalanceConfigManager.getPowerInt(BALANCE_ID, key, base); }
    private int cd(String key, int base) { return NPCBalanceConfigManager.getCooldown(BALANCE_ID, key, base); }

    private static final float P_GOLDBLAST = 20.0F;
    private static final int CD_GOLDBLAST = 660;
    /**
     * Starting at minus the cooldown makes the jutsu ready at once: with the default 660, tick 0
     * already meets 0 >= -660 + 660. The cooldown is read here at construction and again on every
     * check, so a changed config value affects later waits.
     */
    private int tGoldblast = -cd("GOLDBLAST", CD_GOLDBLAST);

    private static final float P_CHAKRAORBS = 35.0F;
    private static final int CD_CHAKRAORBS = 380;
    private int tChakraOrbs = -cd("CHAKRAORBS", CD_CHAKRAORBS);

    private static final float P_SIXPATH_SHOOT = 40.0F;
    private static final int CD_SIXPATH_SHOOT = 400;
    private int tSixpathShoot = -cd("SIXPATH_SHOOT", CD_SIXPATH_SHOOT);

    /**
     * True between enterTenseiganMode and exitTenseiganMode; this class does not write it to NBT.
     */
    private boolean tenseiganModeActive = false;
    /**
     * Cached helmet stack that ensureTenseiganHelmet rebuilds when it is empty or holds another
     * item; this same instance is put into the head slot.
     */
    private ItemStack tenseiganHelmet = ItemStack.field_190927_a;
    /**
     * Copies of the main-hand, chest and leg items taken when the mode starts, put back when it
     * ends.
     */
    private ItemStack savedMainhand = ItemStack.field_190927_a;
    private ItemStack savedChest = ItemStack.field_190927_a;
    private ItemStack savedLegs = ItemStack.field_190927_a;
    /**
     * Cached offhand stack that ensureSixPathStack prepares with the tag layout the six-path shot
     * check reads.
     */
    private ItemStack sixPathStack = ItemStack.field_190927_a;

    /**
     * Sets a 0.6 by 1.95 hitbox, 20 experience, persistence and no item pickup.
     */
    public EntityToneriOtsutsuki(World world) {
        super(world, 65, 50000.0D);
        this.func_70105_a(0.6F, 1.95F);
        this.field_70728_aV = 20;
        this.func_110163_bv();
        this.func_98053_h(false);
    }

    /**
     * Lower task numbers take precedence: swimming, melee, leaping, returning toward the home
     * area, then wandering and looking. Target tasks answer whoever hurt it first, then pick the
     * nearest player, then the nearest villager.
     */
    @Override
    protected void func_184651_r() {
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.15D, true));
        this.field_70714_bg.func_75776_a(2, new EntityNinjaMob.AILeapAtTarget(this, 0.9F));
        this.field_70714_bg.func_75776_a(3, new EntityAIMoveTowardsRestriction(this, 1.0D));
        this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.95D));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
        this.field_70715_bh.func_75776_a(2, new EntityAINearestAttackableTarget(this, EntityPlayer.class, true));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
    }

    /**
     * Max health and attack go through the config with defaults of 950 and 14, while speed 0.36,
     * armor 18 and follow range 48 are fixed. Health is then filled to the new maximum so the mob
     * does not start damaged.
     */
    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp(950D));
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atk(14D));
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.36D);
        this.func_110148_a(SharedMonsterAttributes.field_188791_g).func_111128_a(18D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48D);
        this.func_70606_j((float) this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
    }

    /**
     * Runs every tick. The shared ninja skills procedure receives the entity and world through a
     * map, then the mob removes itself on Peaceful difficulty or otherwise re-checks its helmet.
     */
    @Override
    public void func_70030_z() {
        super.func_70030_z();
        HashMap<String, Object> deps = new HashMap<>();
        deps.put("entity", this);
        deps.put("world", field_70170_p);
        ProcedureBasicNinjaSkills.executeProcedure(deps);
        if (field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
            this.func_70106_y();
        } else {
            ensureTenseiganHelmet();
        }
    }

    /**
     * On first spawn it equips the helmet, resets max health to a raw 950 without going through
     * hp(), and fills health. func_70636_d then replaces that value with the configured one,
     * because the flag is still unset. Zeroing both drop-chance arrays keeps equipment from
     * dropping.
     */
    @Nullable
    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance diff, @Nullable IEntityLivingData data) {
        data = super.func_180482_a(diff, data);
        ensureTenseiganHelmet();
        func_184201_a(EntityEquipmentSlot.HEAD, tenseiganHelmet);

        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(950D);
        func_70606_j((float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());

        Arrays.fill(field_82174_bp, 0.0F);
        Arrays.fill(field_184655_bs, 0.0F);
        return data;
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Only the server runs the mode logic and jutsu, so the client never swaps equipment here.
        if (field_70170_p.field_72995_K) {
            return;
        }

        ensureTenseiganHelmet();

        EntityLivingBase target = this.func_70638_az();
        // With no living target the mode ends and the saved gear is swapped back. The next target
        // brings the mode back as soon as the health ratio is again at or below 0.8.
        if (target == null || !target.func_70089_S()) {
            if (tenseiganModeActive) {
                exitTenseiganMode();
            }
            return;
        }

        // Example: with 950 max and 760 health the ratio is exactly 0.8, so the mode starts; at
        // 285 health it is 0.3 and the six-path branch opens.
        float healthRatio = this.func_110143_aJ() / this.func_110138_aP();
        if (!tenseiganModeActive && healthRatio <= 0.8F) {
            enterTenseiganMode();
        }

        if (!tenseiganModeActive) {
            return;
        }

        if (healthRatio <= 0.3F) {
            ensureSixPathStack();

            // The offhand is replaced only when it does not already hold the six-path item, so a
            // stack whose tag the jutsu has changed is kept.
            ItemStack off = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
            if (off.func_190926_b() || off.func_77973_b() != ItemSixPathSenjutsu.block) {
                this.func_184201_a(EntityEquipmentSlot.OFFHAND, sixPathStack);
            }

            // The six-path shot needs its cooldown over, the item still in the offhand and a tag
            // array of at least 9 entries, which ensureSixPathStack creates. Chakra is spent only
            // after those checks, and success returns so no other jutsu fires this tick.
            if (field_70173_aa >= tSixpathShoot + cd("SIXPATH_SHOOT", CD_SIXPATH_SHOOT)) {
                off = this.func_184582_a(EntityEquipmentSlot.OFFHAND);
                if (!off.func_190926_b() && off.func_77973_b() == ItemSixPathSenjutsu.block) {
                    NBTTagCompound tag = off.func_77978_p();
                    int[] arr = tag != null ? tag.func_74759_k("SpawnedTruthSeekingBallsId") : new int[0];
                    if (arr.length >= 9) {
                        double chakraCost = ItemSixPathSenjutsu.SHOOT.chakraUsage;
                        if (consumeChakra(chakraCost)) {
                        aimAt(target);
                            ItemSixPathSenjutsu.SHOOT.jutsu.createJutsu(off, this, p("SIXPATH_SHOOT", P_SIXPATH_SHOOT));
                            tSixpathShoot = field_70173_aa;
                            return;
                        }
                    }
                }
            }
        }

        // Gold blast and chakra orbs both need the chakra-mode item in the main hand, which
        // enterTenseiganMode supplies. If the cooldown is not over or consumeChakra returns false,
        // control falls through to the orbs.
        if (field_70173_aa >= tGoldblast + cd("GOLDBLAST", CD_GOLDBLAST)) {
            ItemStack main = this.func_184582_a(EntityEquipmentSlot.MAINHAND);
            if (!main.func_190926_b() && main.func_77973_b() == ItemTenseiganChakraMode.block) {
                double chakraCost = ItemTenseiganChakraMode.GOLDBLAST.chakraUsage;
                if (consumeChakra(chakraCost)) {
                aimAt(target);
                    ItemTenseiganChakraMode.GOLDBLAST.jutsu.createJutsu(main, this, p("GOLDBLAST", P_GOLDBLAST));
                    tGoldblast = field_70173_aa;
                    return;
                }
            }
        }

        // Checked last, so the orbs fire only on a tick where neither earlier jutsu fired.
        if (field_70173_aa >= tChakraOrbs + cd("CHAKRAORBS", CD_CHAKRAORBS)) {
            ItemStack main = this.func_184582_a(EntityEquipmentSlot.MAINHAND);
            if (!main.func_190926_b() && main.func_77973_b() == ItemTenseiganChakraMode.block) {
                double chakraCost = ItemTenseiganChakraMode.CHAKRAORBS.chakraUsage;
                if (consumeChakra(chakraCost)) {
                aimAt(target);
                    ItemTenseiganChakraMode.CHAKRAORBS.jutsu.createJutsu(main, this, p("CHAKRAORBS", P_CHAKRAORBS));
                    tChakraOrbs = field_70173_aa;
                    return;
                }
            }
        }
    }

    /**
     * If the helmet item is not registered it does nothing, and drop chances stay as they are.
     * Otherwise it rebuilds the cached stack when needed, with this mob as owner if the item is a
     * dojutsu and a ByakuganCount of 7. It re-equips that stack whenever the head slot holds
     * anything else and zeroes every drop chance.
     */
    private void ensureTenseiganHelmet() {
        if (ItemTenseigan.helmet == null) {
            return;
        }
        if (tenseiganHelmet.func_190926_b() || tenseiganHelmet.func_77973_b() != ItemTenseigan.helmet) {
            tenseiganHelmet = new ItemStack(ItemTenseigan.helmet, 1);
            if (tenseiganHelmet.func_77973_b() instanceof ItemDojutsu.Base) {
                ((ItemDojutsu.Base) tenseiganHelmet.func_77973_b()).setOwner(tenseiganHelmet, this);
            }
            NBTTagCompound tag = (tenseiganHelmet.func_77942_o()
                    ? tenseiganHelmet.func_77978_p()
                    : new NBTTagCompound());
            tag.func_74780_a("ByakuganCount", 7D);
            tenseiganHelmet.func_77982_d(tag);
        }
        ItemStack current = this.func_184582_a(EntityEquipmentSlot.HEAD);
        if (current.func_190926_b() || current.func_77973_b() != ItemTenseigan.helmet) {
            this.func_184201_a(EntityEquipmentSlot.HEAD, tenseiganHelmet);
        }
        Arrays.fill(field_82174_bp, 0.0F);
        Arrays.fill(field_184655_bs, 0.0F);
    }

    /**
     * Ensures the cached stack has a tag with a SpawnedTruthSeekingBallsId array of at least nine
     * ints and a CurrentTruthSeekingBallIdx that defaults to -1. A missing or shorter array
     * becomes nine zeros. Values already present are left alone, so state the jutsu writes
     * survives later calls.
     */
    private void ensureSixPathStack() {
        if (ItemSixPathSenjutsu.block == null) {
            return;
        }
        if (sixPathStack.func_190926_b() || sixPathStack.func_77973_b() != ItemSixPathSenjutsu.block) {
            sixPathStack = new ItemStack(ItemSixPathSenjutsu.block, 1);
            if (!sixPathStack.func_77942_o()) {
                sixPathStack.func_77982_d(new NBTTagCompound());
            }
        } else if (!sixPathStack.func_77942_o()) {
            sixPathStack.func_77982_d(new NBTTagCompound());
        }

        NBTTagCompound tag = sixPathStack.func_77978_p();
        int[] arr = tag.func_74759_k("SpawnedTruthSeekingBallsId");
        if (arr == null || arr.length < 9) {
            arr = new int[9];
            tag.func_74783_a("SpawnedTruthSeekingBallsId", arr);
        }
        if (!tag.func_74764_b("CurrentTruthSeekingBallIdx")) {
            tag.func_74768_a("CurrentTruthSeekingBallIdx", -1);
        }
    }

    /**
     * Copies the current main-hand, chest and leg items before overwriting them, so
     * exitTenseiganMode can restore them. Each replacement is skipped if its item is not
     * registered, which leaves that slot as it was.
     */
    private void enterTenseiganMode() {
        tenseiganModeActive = true;

        savedMainhand = this.func_184582_a(EntityEquipmentSlot.MAINHAND).func_77946_l();
        savedChest = this.func_184582_a(EntityEquipmentSlot.CHEST).func_77946_l();
        savedLegs = this.func_184582_a(EntityEquipmentSlot.LEGS).func_77946_l();

        if (ItemTenseiganChakraMode.block != null) {
            this.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ItemTenseiganChakraMode.block));
        }
        if (ItemTenseigan.body != null) {
            this.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(ItemTenseigan.body));
        }
        if (ItemTenseigan.legs != null) {
            this.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(ItemTenseigan.legs));
        }
    }

    /**
     * Restores the three slots from the copies taken on the most recent entry into the mode.
     */
    private void exitTenseiganMode() {
        tenseiganModeActive = false;
        this.func_184201_a(EntityEquipmentSlot.MAINHAND, savedMainhand);
        this.func_184201_a(EntityEquipmentSlot.CHEST, savedChest);
        this.func_184201_a(EntityEquipmentSlot.LEGS, savedLegs);
        // Normalize empty slots to the shared empty stack.
        if (this.func_184582_a(EntityEquipmentSlot.MAINHAND).func_190926_b()) {
            this.func_184201_a(EntityEquipmentSlot.MAINHAND, ItemStack.field_190927_a);
        }
        if (this.func_184582_a(EntityEquipmentSlot.CHEST).func_190926_b()) {
            this.func_184201_a(EntityEquipmentSlot.CHEST, ItemStack.field_190927_a);
        }
        if (this.func_184582_a(EntityEquipmentSlot.LEGS).func_190926_b()) {
            this.func_184201_a(EntityEquipmentSlot.LEGS, ItemStack.field_190927_a);
        }
    }

    /**
     * Turns yaw, head and pitch so this mob's eyes face the target's eyes before a jutsu is
     * launched. Example: target straight along +z with dx 0 and dz 4 gives atan2 = 90 degrees and
     * yaw 0. An eye height difference of 3 over a horizontal distance of 4 gives atan2 of about
     * 36.87 degrees, so pitch is -36.87, tilted up. The look helper is pointed at the target as
     * well.
     */
    private void aimAt(EntityLivingBase t) {
        double dx = t.field_70165_t - this.field_70165_t;
        double dz = t.field_70161_v - this.field_70161_v;
        double dy = (t.field_70163_u + (double) t.func_70047_e()) - (this.field_70163_u + (double) this.func_70047_e());
        double dist = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) (-(Math.atan2(dy, dist) * 180.0D / Math.PI));
        this.field_70177_z = yaw;
        this.field_70759_as = yaw;
        this.field_70761_aq = yaw;
        this.field_70125_A = pitch;
        this.func_70671_ap().func_75651_a(t, 30.0F, 30.0F);
    }

    /**
     * Both drop methods are left empty and the loot flag below returns false, so these overrides
     * add no drops on death.
     */
    @Override
    protected void func_82160_b(boolean byPlayer, int looting) {
    }

    @Override
    protected void func_70628_a(boolean byPlayer, int looting) {
    }

    @Override
    protected boolean func_146066_aG() {
        return false;
    }

    /**
     * Adds the RareSpawnHelper check on top of the normal spawn rules, and both must pass.
     */
    @Override
    public boolean func_70601_bi() {
        return super.func_70601_bi() && RareSpawnHelper.canSpawn(this);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Saved, so a reloaded mob keeps its health rather than being healed as on its first update.
        compound.func_74757_a("NgStatsApplied", this.ngStatsApplied);
    }

    /**
     * A save without the key reads as false, so its stats are applied again on the next living
     * update.
     */
    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        this.ngStatsApplied = compound.func_74767_n("NgStatsApplied");
    }

    /**
     * On every server update it passes the current max-health base value through hp(). When the
     * flag is unset or the result differs from that base, it stores the result as the base. It
     * raises current health to that value if lower, never lowering it, and sets the configured
     * attack only when the attack attribute exists.
     */
    @Override
    public void func_70636_d() {
        super.func_70636_d();
        if (field_70170_p.field_72995_K) return;
        double hpV = hp(func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b());
        double atkV = atk(func_110148_a(SharedMonsterAttributes.field_111264_e) != null ? func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b() : 4.0D);
        if (!ngStatsApplied || func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b() != hpV) {
            func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hpV);
            if (this.func_110143_aJ() < (float) hpV) this.func_70606_j((float) hpV);
            if (func_110148_a(SharedMonsterAttributes.field_111264_e) != null) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(atkV);
            ngStatsApplied = true;
        }
    }

    /**
     * Names the loot table by the ninjagallery namespace and the entity's path.
     */
    @Override
    protected ResourceLocation func_184647_J() {
        return new ResourceLocation("ninjagallery", "entities/toneri_otsutsuki");
    }


}
