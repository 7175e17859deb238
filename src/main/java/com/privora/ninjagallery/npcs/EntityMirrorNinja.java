/*
 * Defines an NPC that targets players and villagers and copies a nearby player, its template: it
 * takes on that player's name, handedness, armor, attack damage and best weapon, and casts the
 * jutsus the player has learned. Each call of func_70071_h_ that gets past its early returns
 * counts down several timers. Every 40 such calls it rescans for a player within 48 blocks, every
 * 10 it resyncs gear and stats, every 20 it rebuilds the weapon and jutsu cache, and every 5 it
 * tries a cast at its current target. A cast goes through pickEligible, which filters the cache by
 * per-jutsu cooldown and distance, and then castJutsuOffhand, which prepares the off-hand stack,
 * picks a power, checks chakra and calls tryCast. Global and per-jutsu cooldowns, a short repeat
 * window and a map of active toggles are instance state that these methods share.
 */
package com.privora.ninjagallery.npcs;

import com.google.common.collect.Multimap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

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
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.entity.EntityNinjaMob;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemShakuton;
import net.narutomod.procedure.ProcedureBasicNinjaSkills;

public class EntityMirrorNinja extends EntityNinjaMob.Base implements IMob {
    /**
     * Entity id of the template player, -1 when there is none; written in setTemplate and read
     * first by getTemplateLiving.
     */
    private static final DataParameter<Integer> TEMPLATE_ID = EntityDataManager
            .func_187226_a(EntityMirrorNinja.class, DataSerializers.field_187192_b);
    /**
     * UUID of the template as text, empty when there is none; getTemplateLiving parses it and
     * scans the world's player list when the id no longer resolves.
     */
    private static final DataParameter<String> TEMPLATE_UUID = EntityDataManager
            .func_187226_a(EntityMirrorNinja.class, DataSerializers.field_187194_d);

    // NBT keys
    private static final String JUTSU_INDEX_KEY = "JutsuIndexKey";
    /**
     * Tag key for an int array on a scorch stack: getScorchOrbCount takes its length as the orb
     * count, and tryEnsureScorchOrb creates it empty before casting an orb.
     */
    private static final String SCORCH_BALLS_KEY = "SpawnedBallsId";

    // Reflection
    private static Field JUTSU_LIST_FIELD = null;

    // Ticks (internal)
    private int rescanTicks = 0;
    /**
     * These counters and rescanTicks above all start at 0, so each action fires on the first
     * eligible call and then again after 40, 10, 20 and 5 further calls.
     */
    private int syncTicks = 0;
    private int cacheTicks = 0;
    private int castTryTicks = 0;

    /**
     * Counts down to the next chakra top-up check, which runs once every 100 calls.
     */
    private int chakraRegenTicks = 0;
    /**
     * Set once the first template has filled health to the new maximum; it is written to NBT so
     * later template changes only clamp current health instead of refilling it.
     */
    private boolean hasSetInitialHealth = false;

    // Cooldowns
    private long globalCdUntil = 0L;
    /**
     * End of each jutsu's cooldown in world time, keyed by JutsuEnum.index; a missing entry means
     * the jutsu is ready.
     */
    private final HashMap<Integer, Long> jutsuCdUntil = new HashMap<>();

    /**
     * Repeat window state: the index of the jutsu that may be cast again, the world time the
     * window closes, and how many extra casts remain. An index of -1 means no window, and all
     * three are reset together when the target dies or the window is used up.
     */
    private int repeatIndex = -1;
    private long repeatUntil = 0L;
    private int repeatLeft = 0;

    // Cache
    private ItemStack cachedBestWeapon = ItemStack.field_190927_a;
    /**
     * Replaced by cacheFromPlayer every 20 calls while a template player resolves; while it is
     * empty, func_70071_h_ makes no cast attempts at all.
     */
    private List<CachedJutsu> cachedJutsu = Collections.emptyList();
    
    // Jutsu type classification
    private static enum JutsuType {
        CHARGEABLE,    // Has a powerup delay and a max power above base + 0.5
        TOGGLE,        // On/off jutsu (Hiding, Susanoo, etc.)
        SUMMONING,     // Summons
        /**
         * INSTANT is also the fallback when the jutsu or its inner jutsu is null, or when reading
         * its power values throws.
         */
        INSTANT        // Always power 1
    }

    // Determines jutsu type
    private static JutsuType detectJutsuType(ItemJutsu.JutsuEnum jutsu) {
        // Null input is classified INSTANT without consulting the name lists.
        if (jutsu == null || jutsu.jutsu == null) {
            return JutsuType.INSTANT;
        }
        
        // The key is the lowercased last dot segment of the unlocalized name, e.g. "a.B.Foo_Bar"
        // gives "foo_bar".
        String key = jutsuKey(jutsu);
        
        // Check for summoning jutsus first
        if (isSummoningJutsu(key)) {
            // Name checks win over the power test: a key that contains both a summoning word and a
            // toggle word is SUMMONING, and a summon or toggle with chargeable power values is
            // never CHARGEABLE.
            return JutsuType.SUMMONING;
        }
        
        // Check for toggle jutsus
        if (isToggleJutsu(key)) {
            return JutsuType.TOGGLE;
        }
        
        // Chargeable needs a positive powerup delay and a max power above both 1 and base + 0.5.
        // For example, base 1 with max 1.4 stays INSTANT because 1.4 is not above 1.5, while base
        // 1 with max 2 and delay 20 is CHARGEABLE.
        try {
            float maxP = jutsu.jutsu.getMaxPower();
            float base = jutsu.jutsu.getBasePower();
            float delay = jutsu.jutsu.getPowerupDelay();
            
            if (delay > 0f && maxP > Math.max(1f, base + 0.5f)) {
                return JutsuType.CHARGEABLE;
            }
        } catch (Throwable ignored) {}
        
        return JutsuType.INSTANT;
    }

    /**
     * Snapshot of one castable jutsu: a copied stack tagged with its index and owner, plus the
     * type and prerequisite flag, both computed once in the constructor so the pickers don't
     * reclassify on every try.
     */
    private static class CachedJutsu {
        final ItemStack stack;
        final ItemJutsu.JutsuEnum jutsu;
        final JutsuType type;
        final boolean requiresPrerequisite;
        CachedJutsu(ItemStack stackIn, ItemJutsu.JutsuEnum jutsuIn) {
            this.stack = stackIn;
            this.jutsu = jutsuIn;
            this.type = detectJutsuType(jutsuIn);
            String key = jutsuKey(jutsuIn);
            // needsPrerequisite is an exact set match, unlike the substring matching used for
            // toggles and summons.
            this.requiresPrerequisite = needsPrerequisite(key);
        }
    }

    /**
     * Passes 90 and 20000.0 to the EntityNinjaMob.Base constructor.
     */
    public EntityMirrorNinja(World world) {
        super(world, 90, 20000.0D);
        this.func_70105_a(0.6F, 1.95F);
        this.field_70728_aV = 0;
        this.func_110163_bv();
        // Both arrays are zeroed here and zeroed again in func_180482_a before its super call.
        Arrays.fill(this.field_82174_bp, 0.0F);
        Arrays.fill(this.field_184655_bs, 0.0F);
        this.func_98053_h(false);
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // Defaults -1 and the empty string are exactly what getTemplateLiving treats as having no
        // template.
        this.func_184212_Q().func_187214_a(TEMPLATE_ID, -1);
        this.func_184212_Q().func_187214_a(TEMPLATE_UUID, "");
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        // Starting values before any template is taken. setTemplate later replaces the 200.0 on
        // field_111267_a with 75% of the player's max health, copyStatsFrom copies the player's
        // value of field_111264_e over the 8.0, and it resets field_111263_d to this same 0.34.
        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.34D);
        this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(8.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(200.0D);
        this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(48.0D);
    }

    @Override
    protected void func_184651_r() {
        super.func_184651_r();
        this.field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        this.field_70714_bg.func_75776_a(1, new EntityAIAttackMelee(this, 1.15D, true));
        this.field_70714_bg.func_75776_a(7, new EntityAIWanderAvoidWater(this, 0.9D));
        this.field_70714_bg.func_75776_a(8, new EntityAIWatchClosest(this, EntityPlayer.class, 12.0F));
        this.field_70714_bg.func_75776_a(9, new EntityAILookIdle(this));
        this.field_70715_bh.func_75776_a(1, new EntityAIHurtByTarget(this, true, new Class[0]));
        // The predicate never picks the template player, matched by UUID, or any player for whom
        // func_184812_l_ or func_175149_v is true; the same two checks gate the rescan in
        // func_70071_h_.
        this.field_70715_bh.func_75776_a(2,
                new EntityAINearestAttackableTarget(this, EntityPlayer.class, 10, true, false, ent -> {
                    EntityPlayer p = (EntityPlayer) ent;
                    if (p == null)
                        return false;
                    EntityLivingBase t = this.getTemplateLiving();
                    if (t instanceof EntityPlayer && p.func_110124_au().equals(((EntityPlayer) t).func_110124_au()))
                        return false;
                    return !p.func_184812_l_() && !p.func_175149_v();
                }));
        this.field_70715_bh.func_75776_a(3, new EntityAINearestAttackableTarget(this, EntityVillager.class, true));
    }

    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        // Re-zeroes the same two arrays as the constructor, then returns the base result
        // unchanged.
        Arrays.fill(this.field_82174_bp, 0.0F);
        Arrays.fill(this.field_184655_bs, 0.0F);
        return super.func_180482_a(difficulty, livingdata);
    }

    /**
     * Calls func_82168_bl, then runs func_77945_a on every non-empty equipment stack, passing the
     * negated slot index and whether the slot is the main hand. Any exception from one item is
     * swallowed so the other slots are still processed.
     */
    protected void decrementAnimations() {
        this.func_82168_bl();
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack stack = this.func_184582_a(slot);
            if (!stack.func_190926_b()) {
                try {
                    stack.func_77945_a(field_70170_p, this, -slot.func_188452_c(), slot == EntityEquipmentSlot.MAINHAND);
                } catch (ClassCastException e) {
                } catch (Throwable ignored) {}
            }
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Everything below runs only when field_72995_K is false.
        if (this.field_70170_p.field_72995_K)
            return;

        // The skills procedure runs on every call, before the peaceful check, so it still runs on
        // the call in which the mirror removes itself.
        final HashMap<String, Object> deps = new HashMap<>();
        deps.put("entity", this);
        deps.put("world", this.field_70170_p);
        ProcedureBasicNinjaSkills.executeProcedure(deps);

        // On peaceful difficulty the mirror calls func_70106_y on itself and skips every later
        // step.
        if (this.field_70170_p.func_175659_aa() == EnumDifficulty.PEACEFUL) {
            this.func_70106_y();
            return;
        }

        // Every 100 calls, chakra below 30% of max gets a top-up of 150 that never passes max.
        // With max 1000 and amount 200, room is 800 and 150 is passed negated to consume. With max
        // 100 and amount 20, room is 80, so 80 is used. With amount 900 of 1000, nothing happens.
        if (--this.chakraRegenTicks <= 0) {
            this.chakraRegenTicks = 100;
            try {
                Chakra.Pathway pw = Chakra.pathway(this);
                double max = pw.getMax();
                if (max > 0.0) {
                    double amt = pw.getAmount();
                    if (amt >= 0.0 && amt < max * 0.3) {
                        double add = 150.0;
                        double room = max - amt;
                        if (room > 0.0) {
                            if (add > room)
                                add = room;
                            if (add > 0.0)
                                pw.consume(-add, true);
                        }
                    }
                }
            } catch (Throwable ignored) {}
        }

        // When the current target is dead or at zero health, both target slots are cleared,
        // navigation stops and any repeat window is dropped, so pickEligible won't hand the old
        // follow-up jutsu to the next target.
        EntityLivingBase atk = this.func_70638_az();
        if (atk != null && (!atk.func_70089_S() || atk.func_110143_aJ() <= 0.0F)) {
            this.func_70624_b(null);
            this.func_70604_c(null);
            this.func_70661_as().func_75499_g();
            this.repeatIndex = -1;
            this.repeatUntil = 0L;
            this.repeatLeft = 0;
        }

        // Every 40 calls the nearest qualifying player within 48 blocks becomes the template.
        // setTemplate runs even when that is the same player, which reapplies the health attribute
        // and clamps current health.
        if (--this.rescanTicks <= 0) {
            this.rescanTicks = 40;
            EntityPlayer p = this.field_70170_p.func_72890_a(this, 48.0D);
            if (p != null && !p.func_184812_l_() && !p.func_175149_v())
                setTemplate(p);
        }

        // Sync and cache only run while the template resolves to a player; otherwise the last
        // cached weapon and jutsus stay in use.
        final EntityLivingBase t = getTemplateLiving();
        if (t instanceof EntityPlayer) {
            EntityPlayer p = (EntityPlayer) t;
            if (--this.syncTicks <= 0) {
                this.syncTicks = 10;
                syncVisualAndStatsFrom(p);
            }
            if (--this.cacheTicks <= 0) {
                this.cacheTicks = 20;
                cacheFromPlayer(p);
            }
        }

        // The cast timer only counts down while there is a live target and a non-empty cache;
        // castJutsuOffhand applies the cooldowns itself.
        EntityLivingBase target = this.func_70638_az();
        if (target != null && target.func_70089_S() && !this.cachedJutsu.isEmpty()) {
            if (--this.castTryTicks <= 0) {
                this.castTryTicks = 5;
                castJutsuOffhand(target);
            }
        }
    }

    private void setTemplate(EntityPlayer player) {
        this.func_184212_Q().func_187227_b(TEMPLATE_ID, player.func_145782_y());
        this.func_184212_Q().func_187227_b(TEMPLATE_UUID, player.func_110124_au().toString());
        this.func_96094_a(player.func_70005_c_());
        this.func_174805_g(true);
        // Left-handedness is copied here and again on every sync.
        this.func_184641_n(player.func_184591_cq() == EnumHandSide.LEFT);
        
        // Set mirror health to 75% of player's max health
        float playerMaxHealth = player.func_110138_aP();
        // For example, a player with max health 20 gives the mirror 15, and one with 40 gives 30.
        float mirrorMaxHealth = playerMaxHealth * 0.75f;
        
        // Apply max health directly (don't use AttributeModifier)
        this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(mirrorMaxHealth);
        
        // Set current health to max (only do this once when first created)
        if (!hasSetInitialHealth) {
            // When hasSetInitialHealth has been restored from NBT as true, a reloaded mirror takes
            // the clamp branch instead: health 12 under a new max of 15 stays 12, while 18 drops
            // to 15.
            this.func_70606_j(mirrorMaxHealth);
            hasSetInitialHealth = true;
        } else {
            // Just clamp to ensure we don't exceed the new max
            this.func_70606_j(Math.min(this.func_110143_aJ(), this.func_110138_aP()));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        // Saved, so a reloaded mirror keeps its health when it takes its template again.
        compound.func_74757_a("HasSetInitialHealth", this.hasSetInitialHealth);
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        // A compound without this key reads as false, so health is refilled on the next template.
        this.hasSetInitialHealth = compound.func_74767_n("HasSetInitialHealth");
    }

    public int getTemplateId() {
        return this.func_184212_Q().func_187225_a(TEMPLATE_ID);
    }

    public String getTemplateUuidString() {
        return this.func_184212_Q().func_187225_a(TEMPLATE_UUID);
    }

    /**
     * Resolves by entity id first and accepts any living entity with that id. Only if that fails
     * does it parse the UUID and scan the world's players, so a stored id that no longer maps to a
     * living entity can still find the player.
     */
    @Nullable
    public EntityLivingBase getTemplateLiving() {
        int id = getTemplateId();
        if (id >= 0) {
            Entity e = this.field_70170_p.func_73045_a(id);
            if (e instanceof EntityLivingBase)
                return (EntityLivingBase) e;
        }
        String s = getTemplateUuidString();
        if (s == null || s.isEmpty())
            return null;
        // A malformed UUID string throws inside this block and ends in null.
        try {
            UUID u = UUID.fromString(s);
            for (EntityPlayer p : this.field_70170_p.field_73010_i) {
                if (p != null && u.equals(p.func_110124_au()))
                    return p;
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * The main hand always ends up with a fresh copy of the cached best weapon, or empty when none
     * was found.
     */
    private void syncVisualAndStatsFrom(EntityPlayer p) {
        this.func_184641_n(p.func_184591_cq() == EnumHandSide.LEFT);
        copyArmorFrom(p);
        copyStatsFrom(p);
        if (!cachedBestWeapon.func_190926_b())
            this.func_184611_a(EnumHand.MAIN_HAND, cachedBestWeapon.func_77946_l());
        else
            this.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }

    /**
     * A slot is replaced only when func_77989_b reports that the stacks differ. The player's stack
     * is copied, and an empty player slot empties the mirror's slot.
     */
    private void copyArmorFrom(EntityPlayer p) {
        for (EntityEquipmentSlot slot : new EntityEquipmentSlot[] { EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST,
                EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET }) {
            ItemStack playerStack = p.func_184582_a(slot);
            ItemStack ownStack = this.func_184582_a(slot);
            if (!ItemStack.func_77989_b(ownStack, playerStack)) {
                this.func_184201_a(slot, playerStack.func_190926_b() ? ItemStack.field_190927_a : playerStack.func_77946_l());
            }
        }
    }

    /**
     * Copies the player's computed value of field_111264_e into the mirror's base value.
     * field_111263_d is not copied; it is only reset to the constant 0.34.
     */
    private void copyStatsFrom(EntityPlayer p) {
        if (p.func_110148_a(SharedMonsterAttributes.field_111264_e) != null
                && this.func_110148_a(SharedMonsterAttributes.field_111264_e) != null) {
            this.func_110148_a(SharedMonsterAttributes.field_111264_e)
                    .func_111128_a(p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
        }
        if (p.func_110148_a(SharedMonsterAttributes.field_111263_d) != null
                && this.func_110148_a(SharedMonsterAttributes.field_111263_d) != null) {
            this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.34D);
        }
    }

    /**
     * Both results replace the previous cache outright, so a jutsu the player no longer carries
     * disappears within 20 calls.
     */
    private void cacheFromPlayer(EntityPlayer p) {
        cachedBestWeapon = findBestWeapon(p);
        cachedJutsu = findLearnedUnlockedJutsus(p);
    }

    /**
     * Scans every inventory slot and keeps the stack with the strictly highest summed damage, so
     * ties keep the earlier slot. Stacks scoring 0 or less are never chosen, so an inventory with
     * no damage modifiers yields an empty stack. The result is a copy.
     */
    private ItemStack findBestWeapon(EntityPlayer p) {
        ItemStack best = ItemStack.field_190927_a;
        double bestDmg = 0.0D;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (s.func_190926_b())
                continue;
            double dmg = getAttackDamage(s);
            if (dmg > bestDmg) {
                bestDmg = dmg;
                best = s;
            }
        }
        return best.func_190926_b() ? ItemStack.field_190927_a : best.func_77946_l();
    }

    /**
     * Sums all modifier amounts stored under field_111264_e's name for the main-hand slot,
     * whatever their operation; modifiers of 6.0 and 1.5 give 7.5. Any exception scores 0.
     */
    private static double getAttackDamage(ItemStack s) {
        try {
            Multimap<String, AttributeModifier> map = s.func_111283_C(EntityEquipmentSlot.MAINHAND);
            if (map == null || map.isEmpty())
                return 0.0D;
            Collection<AttributeModifier> mods = map.get(SharedMonsterAttributes.field_111264_e.func_111108_a());
            if (mods == null || mods.isEmpty())
                return 0.0D;
            double sum = 0.0D;
            for (AttributeModifier m : mods) {
                if (m != null)
                    sum += m.func_111164_d();
            }
            return sum;
        } catch (Exception e) {
            return 0.0D;
        }
    }

    /**
     * Dojutsu items, whether by class or by registry path, are skipped, and only ItemJutsu.Base
     * items are read. Within each item, a jutsu is kept only if it is enabled, not dojutsu-named,
     * and has XP at or above its requirement. Each kept jutsu gets its own copy of the stack, so
     * one item with three learned jutsus yields three entries, and the same item in two slots
     * yields duplicates.
     */
    private List<CachedJutsu> findLearnedUnlockedJutsus(EntityPlayer p) {
        ArrayList<CachedJutsu> out = new ArrayList<>();
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (s.func_190926_b())
                continue;
            if (s.func_77973_b() instanceof ItemDojutsu.Base)
                continue;
            if (!(s.func_77973_b() instanceof ItemJutsu.Base))
                continue;
            if (isDojutsuItem(s))
                continue;
            ItemJutsu.Base item = (ItemJutsu.Base) s.func_77973_b();
            // The list is read by reflection; null or empty skips the item.
            List<ItemJutsu.JutsuEnum> list = getJutsuList(item);
            if (list == null || list.isEmpty())
                continue;

            for (ItemJutsu.JutsuEnum je : list) {
                if (je == null)
                    continue;
                if (isDojutsuJutsuName(je))
                    continue;
                if (!item.isJutsuEnabled(s, je))
                    continue;
                if (item.getJutsuXp(s, je) < item.getRequiredXp(s, je))
                    continue;
                ItemStack copy = s.func_77946_l();
                ensureTag(copy);
                copy.func_77978_p().func_74768_a(JUTSU_INDEX_KEY, je.index);
                // The copy is owned by this mirror, and that copy is what castJutsuOffhand clones
                // for each cast.
                item.setOwner(copy, this);
                out.add(new CachedJutsu(copy, je));
            }
        }
        return out;
    }

    private void castJutsuOffhand(EntityLivingBase target) {
        long now = this.field_70170_p.func_82737_E();

        // An open repeat window bypasses the global cooldown. For example, a rasengan cast at time
        // 100 opens the window until 160 with one repeat left and pushes globalCdUntil to 300 or
        // later, yet a try at 105 still goes ahead.
        boolean inRepeat = (this.repeatIndex >= 0 && this.repeatLeft > 0 && now <= this.repeatUntil);
        if (!inRepeat && now < this.globalCdUntil)
            return;

        // Inside a repeat window pickEligible returns the repeated jutsu itself.
        CachedJutsu cj = pickEligible(now);
        if (cj == null)
            return;
        if (cj.stack.func_190926_b())
            return;
        if (!(cj.stack.func_77973_b() instanceof ItemJutsu.Base))
            return;

        ItemJutsu.Base item = (ItemJutsu.Base) cj.stack.func_77973_b();

        // ===== Prepare ItemStack for cast =====
        // A scorch stack already in the off hand is cast from again, so the orb ids it holds count.
        ItemStack held = this.func_184592_cb();
        ItemStack off = isScorchItem(held) && held.func_77973_b() == cj.stack.func_77973_b() ? held : cj.stack.func_77946_l();
        ensureTag(off);
        // The index tag and owner are rewritten on the stack actually cast, even when a held
        // scorch stack was reused.
        off.func_77978_p().func_74768_a(JUTSU_INDEX_KEY, cj.jutsu.index);
        item.setOwner(off, this);

        // The off hand takes the prepared stack before any cast attempt; the main hand is
        // refreshed only when a cached weapon exists.
        this.func_184611_a(EnumHand.OFF_HAND, off);
        if (!cachedBestWeapon.func_190926_b())
            this.func_184611_a(EnumHand.MAIN_HAND, cachedBestWeapon.func_77946_l());

        // Turns the mirror toward the target's eyes before any cast.
        lookAt(target);

        Chakra.Pathway pw = Chakra.pathway(this);

        // ===== Scorch base: ensure 1 orb =====
        if (isScorchItem(off) && cj.jutsu != ItemShakuton.ORB) {
            if (getScorchOrbCount(off) <= 0) {
                if (tryEnsureScorchOrb(off, target, pw, now))
                    return;
            }
        }

        String key = jutsuKey(cj.jutsu);

        // A prerequisite jutsu continues only when a susanoo toggle is marked active or can be
        // activated now; after a successful activation the main jutsu is still cast in this same
        // call.
        if (cj.requiresPrerequisite) {
            if (!ensurePrerequisite(cj, target, pw, now))
                return;
        }

        // Entries in activeToggles are only ever set to TRUE in this class, so after one
        // successful cast the same toggle key is skipped from then on.
        if (cj.type == JutsuType.TOGGLE) {
            Boolean isActive = this.activeToggles.get(key);
            if (isActive != null && isActive)
                return;
        }

        float power = calculateIntelligentPower(cj, target, pw);

        // ===== Normalize power based on what this jutsu can actually support =====
        float maxP;
        // Fallbacks when a read throws are max 1000, delay 0 and base 1; these values only feed
        // the clamping and the retry test below.
        try { maxP = cj.jutsu.jutsu.getMaxPower(); } catch (Throwable t) { maxP = 1000f; }
        float delay;
        try { delay = cj.jutsu.jutsu.getPowerupDelay(); } catch (Throwable t) { delay = 0f; }
        float baseP;
        try { baseP = cj.jutsu.jutsu.getBasePower(); } catch (Throwable t) { baseP = 1f; }

        // Determine effective power range for the jutsu
        boolean chargeable = (delay > 0f && maxP > Math.max(1f, baseP + 0.01f));
        // The chargeable test here uses a 0.01 margin, tighter than the 0.5 in detectJutsuType, so
        // a jutsu cached as INSTANT can still get the retry. A max of 1.01 or less forces power 1,
        // and otherwise power is capped at max: a wanted power of 4 becomes 1 for max 1.0 and 3
        // for max 3.
        if (maxP <= 1.01f)
            power = 1f;

        if (power > maxP)
            power = maxP;

        boolean allowRepeat = isMultiCast(key);
        // isRepeat holds only for a multicast key inside an open window for this same jutsu index,
        // and it selects the short cooldown path below.
        boolean isRepeat = allowRepeat && inRepeat && cj.jutsu.index == this.repeatIndex;

        // Cost scales linearly with power: a chakraUsage of 50 at power 3 costs 150.
        double cost = cj.jutsu.chakraUsage * power;

        if (power <= 0f)
            return;

        // ===== Chakra check - return silently if not enough =====
        if (pw.getAmount() < cost)
            return;

        // ===== Attempt cast with this power =====
        boolean ok = tryCast(cj, off, target, power);

        // ===== Chargeable fallback: retry at power=1 if the higher power failed =====
        if (!ok && chargeable && power > 1f) {
            // The retry happens only for chargeable jutsus first tried above power 1. At power 1
            // the cost is just chakraUsage, e.g. 50 instead of 150, and on success the lower power
            // and cost replace the earlier ones for the charge below.
            float retryPower = 1f;
            double retryCost = cj.jutsu.chakraUsage * retryPower;
            if (pw.getAmount() >= retryCost) {
                boolean retryOk = tryCast(cj, off, target, retryPower);
                if (retryOk) {
                    ok = true;
                    power = retryPower;
                    cost = retryCost;
                }
            }
        }

        // When both attempts fail, nothing is charged and no cooldown is set, so the next try five
        // calls later may pick again.
        if (!ok)
            return;

        // Consume after successful cast
        pw.consume(cost);

        // Track toggle state
        if (cj.type == JutsuType.TOGGLE) {
            this.activeToggles.put(key, Boolean.TRUE);
        }

        // ===== For repeat jutsus, use the fast repeat cooldown, not normal cooldown =====
        if (isRepeat) {
            // This is a repeat cast - use fast repeat cooldown
            this.globalCdUntil = now + 10L; // 0.5 second between repeats

            // Repeat casts use up the remaining count; since a window opens with one repeat, it
            // closes after a single follow-up.
            this.repeatLeft--;
            if (this.repeatLeft <= 0) {
                this.repeatIndex = -1;
                this.repeatUntil = 0L;
            }
        } else {
            // Check how many jutsus are available (not on cooldown)
            int availableJutsuCount = countAvailableJutsus(now);
            long cooldownTicks;
            
            // The count is taken before this jutsu's own 600-tick cooldown is recorded, so the
            // jutsu just cast can still count as available. Two ready entries including this one
            // give 200 ticks, and only one gives 300.
            if (availableJutsuCount <= 1) {
                // Very few jutsus available - longer cooldown (15 seconds)
                cooldownTicks = 300L;
            } else {
                // Normal situations - shorter cooldown (10 seconds)
                cooldownTicks = 200L;
            }
            
            this.globalCdUntil = now + cooldownTicks;

            // Start new repeat window for multicast jutsus
            if (allowRepeat) {
                // A fresh multicast cast opens a 60-tick window with one follow-up, which bypasses
                // the global cooldown set just above.
                this.repeatIndex = cj.jutsu.index;
                this.repeatUntil = now + 60L; // 3 seconds window
                this.repeatLeft = 1; // 1 additional cast after initial
            } else {
                // A non-multicast cast closes any window that was open.
                this.repeatIndex = -1;
                this.repeatUntil = 0L;
                this.repeatLeft = 0;
            }
        }

        // Per-jutsu cooldown still applies
        this.jutsuCdUntil.put(cj.jutsu.index, now + 600L);
    }

    private boolean ensurePrerequisite(CachedJutsu cj, EntityLivingBase target, Chakra.Pathway pw, long now) {
        String key = jutsuKey(cj.jutsu);
        
        // Only these three keys reach the susanoo logic; any other key counts as having its
        // prerequisite met. They match PREREQUISITE_JUTSUS, so every entry flagged
        // requiresPrerequisite reaches this check.
        if (!key.equals("yasaka_magatama") && 
            !key.equals("indra_arrow") && 
            !key.equals("perfect_susanoo")) {
            return true;
        }
        
        // Looks up the exact key "susanoo" in activeToggles. A toggle marked under a longer key
        // such as "perfect_susanoo" is looked up below, under the key of the jutsu found.
        if (isToggleActive("susanoo"))
            return true;
        
        // findJutsuByKey matches by substring in cache order, so it can return perfect_susanoo
        // itself if that entry comes first, and activation then casts that entry at power 1.
        CachedJutsu susanoo = findJutsuByKey("susanoo");
        if (susanoo != null) {
            return isToggleActive(jutsuKey(susanoo.jutsu)) || activateToggleJutsu(susanoo, target, pw, now);
        }
        
        // With no susanoo-like jutsu cached, a prerequisite jutsu is never cast.
        return false;
    }

    private boolean isToggleActive(String key) {
        // A missing key counts as inactive.
        Boolean active = this.activeToggles.get(key);
        return active != null && active;
    }

    /**
     * Returns the first cached entry whose key contains searchKey, so the result depends on the
     * order of the inventory scan.
     */
    private CachedJutsu findJutsuByKey(String searchKey) {
        for (CachedJutsu cj : this.cachedJutsu) {
            if (cj == null)
                continue;
            String key = jutsuKey(cj.jutsu);
            if (key.contains(searchKey)) {
                return cj;
            }
        }
        return null;
    }

    /**
     * Casts at fixed power 1 from a fresh copy placed in the off hand. On success it charges
     * chakra, marks the toggle active and sets short cooldowns of 20 ticks global and 200 for this
     * jutsu; castJutsuOffhand overwrites the global one if its own cast follows.
     */
    private boolean activateToggleJutsu(CachedJutsu cj, EntityLivingBase target, 
                                       Chakra.Pathway pw, long now) {
        if (cj.stack.func_190926_b())
            return false;
        if (!(cj.stack.func_77973_b() instanceof ItemJutsu.Base))
            return false;
        
        ItemJutsu.Base item = (ItemJutsu.Base) cj.stack.func_77973_b();
        ItemStack off = cj.stack.func_77946_l();
        
        ensureTag(off);
        off.func_77978_p().func_74768_a(JUTSU_INDEX_KEY, cj.jutsu.index);
        item.setOwner(off, this);
        this.func_184611_a(EnumHand.OFF_HAND, off);
        
        lookAt(target);
        
        double cost = cj.jutsu.chakraUsage * 1.0;
        if (pw.getAmount() < cost)
            return false;
        
        boolean ok = tryCast(cj, off, target, 1f);
        if (!ok)
            return false;
        
        pw.consume(cost);
        
        String key = jutsuKey(cj.jutsu);
        this.activeToggles.put(key, Boolean.TRUE);
        
        this.globalCdUntil = now + 20L;
        this.jutsuCdUntil.put(cj.jutsu.index, now + 200L);
        
        return true;
    }

    /**
     * Works on the passed stack itself, not on a copy. It adds an empty orb array if absent and
     * retags the stack with the orb index, so the stack afterwards points at the orb jutsu. It
     * returns true only when the orb cast succeeded and chakra was charged.
     */
    private boolean tryEnsureScorchOrb(ItemStack off, EntityLivingBase target, Chakra.Pathway pw, long now) {
        ensureTag(off);

        if (!off.func_77978_p().func_74764_b(SCORCH_BALLS_KEY)) {
            off.func_77978_p().func_74783_a(SCORCH_BALLS_KEY, new int[0]);
        }

        off.func_77978_p().func_74768_a(JUTSU_INDEX_KEY, ItemShakuton.ORB.index);

        double cost = ItemShakuton.ORB.chakraUsage * 1.0;

        if (pw.getAmount() < cost)
            return false;

        CachedJutsu orb = new CachedJutsu(off, ItemShakuton.ORB);
        boolean ok = tryCast(orb, off, target, 1f);
        if (!ok)
            return false;

        pw.consume(cost);

        // Orb casts use short cooldowns, 10 ticks global and 20 for the orb, so the chosen jutsu
        // can follow soon after.
        this.globalCdUntil = now + 10L;
        this.jutsuCdUntil.put(ItemShakuton.ORB.index, now + 20L);
        return true;
    }

    /**
     * Matches the ItemShakuton block item directly; otherwise it matches any item whose registry
     * path contains "shakuton" or "scorch", ignoring case.
     */
    private static boolean isScorchItem(ItemStack stack) {
        if (stack == null || stack.func_190926_b())
            return false;

        if (stack.func_77973_b() == ItemShakuton.block)
            return true;

        ResourceLocation rl = stack.func_77973_b().getRegistryName();
        if (rl == null)
            return false;

        String p = rl.func_110623_a().toLowerCase(Locale.ROOT);
        return p.contains("shakuton") || p.contains("scorch");
    }

    /**
     * Counts the entries in the orb array, so an array holding two ids gives 2; a stack without a
     * tag counts 0.
     */
    private static int getScorchOrbCount(ItemStack stack) {
        if (stack == null || stack.func_190926_b() || !stack.func_77942_o())
            return 0;
        int[] arr = stack.func_77978_p().func_74759_k(SCORCH_BALLS_KEY);
        return arr == null ? 0 : arr.length;
    }

    /**
     * First calls createJutsu(stack, this, power). If that returns false or throws, it falls back
     * to reflection over every public createJutsu method of the jutsu's class and invokes each
     * recognised parameter shape in turn until one reports success.
     */
    private boolean tryCast(CachedJutsu cj, ItemStack stack, EntityLivingBase target, float power) {
        boolean ok = false;
        try {
            ok = cj.jutsu.jutsu.createJutsu(stack, this, power);
        } catch (Throwable ignored) {
            ok = false;
        }

        if (!ok) {
            // The direction for the reflective overloads runs from this mirror's eye height to the
            // target's eye height and is not normalised; a target 3 blocks along x and 4 along z
            // at the same height gives (3, 0, 4).
            double dx = target.field_70165_t - this.field_70165_t;
            double dy = (target.field_70163_u + target.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
            double dz = target.field_70161_v - this.field_70161_v;

            Object j = cj.jutsu.jutsu;
            Method[] ms;
            try {
                ms = j.getClass().getMethods();
            } catch (Throwable t) {
                ms = new Method[0];
            }

            // getMethods returns methods in no fixed order, so when several overloads fit, which
            // one is tried first is not fixed.
            for (Method m : ms) {
                if (m == null)
                    continue;
                if (!"createJutsu".equals(m.getName()))
                    continue;
                Class<?>[] ps = m.getParameterTypes();
                if (ps == null)
                    continue;

                try {
                    Object r = null;

                    if (ps.length == 4 && EntityLivingBase.class.isAssignableFrom(ps[0])
                            && ps[1] == double.class && ps[2] == double.class && ps[3] == double.class) {
                        r = m.invoke(j, this, dx, dy, dz);
                    } else if (ps.length == 5 && EntityLivingBase.class.isAssignableFrom(ps[0])
                            && ps[1] == double.class && ps[2] == double.class && ps[3] == double.class
                            && (ps[4] == float.class || ps[4] == Float.class)) {
                        r = m.invoke(j, this, dx, dy, dz, power);
                    } else if (ps.length == 6 && EntityLivingBase.class.isAssignableFrom(ps[0])
                            && ps[1] == double.class && ps[2] == double.class && ps[3] == double.class
                            && (ps[4] == float.class || ps[4] == Float.class)
                            && (ps[5] == boolean.class || ps[5] == Boolean.class)) {
                        r = m.invoke(j, this, dx, dy, dz, power, Boolean.TRUE);
                    } else if (ps.length == 6 && ps[0] == ItemStack.class
                            && EntityLivingBase.class.isAssignableFrom(ps[1])
                            && ps[2] == double.class && ps[3] == double.class && ps[4] == double.class
                            && (ps[5] == float.class || ps[5] == Float.class)) {
                        r = m.invoke(j, stack, this, dx, dy, dz, power);
                    } else if (ps.length == 7 && ps[0] == ItemStack.class
                            && EntityLivingBase.class.isAssignableFrom(ps[1])
                            && ps[2] == double.class && ps[3] == double.class && ps[4] == double.class
                            && (ps[5] == float.class || ps[5] == Float.class)
                            && (ps[6] == boolean.class || ps[6] == Boolean.class)) {
                        r = m.invoke(j, stack, this, dx, dy, dz, power, Boolean.TRUE);
                    } else if (ps.length == 6 && EntityLivingBase.class.isAssignableFrom(ps[0])
                            && ps[1] == double.class && ps[2] == double.class && ps[3] == double.class
                            && (ps[4] == int.class || ps[4] == Integer.class)
                            && (ps[5] == boolean.class || ps[5] == Boolean.class)) {
                        // Integer-power overloads get the float truncated, so 2.9 becomes 2.
                        r = m.invoke(j, this, dx, dy, dz, (int) power, Boolean.TRUE);
                    } else if (ps.length == 7 && ps[0] == ItemStack.class
                            && EntityLivingBase.class.isAssignableFrom(ps[1])
                            && ps[2] == double.class && ps[3] == double.class && ps[4] == double.class
                            && (ps[5] == int.class || ps[5] == Integer.class)
                            && (ps[6] == boolean.class || ps[6] == Boolean.class)) {
                        r = m.invoke(j, stack, this, dx, dy, dz, (int) power, Boolean.TRUE);
                    } else {
                        continue;
                    }

                    // A Boolean result counts only when true, and any other non-null result counts
                    // as success. A void method returns null through invoke, so the loop moves on
                    // to the next overload.
                    if (r instanceof Boolean) {
                        if ((Boolean) r) {
                            ok = true;
                            break;
                        }
                    } else if (r != null) {
                        ok = true;
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        // After any success, multicast keys trigger one more createJutsu call, while the caller
        // charges chakra only once.
        if (ok) {
            String key = jutsuKey(cj.jutsu);
            if (isMultiCast(key)) {
                try {
                    cj.jutsu.jutsu.createJutsu(stack, this, power);
                } catch (Throwable ignored) {
                }
            }
        }

        return ok;
    }

    /**
     * Yaw comes from atan2(dz, dx) in degrees minus 90, and pitch from the eye-height difference
     * over the horizontal distance, negated. A target straight along +z gives atan2 of 90 degrees,
     * so yaw is 0; all four rotation fields receive these values.
     */
    private void lookAt(EntityLivingBase target) {
        double dx = target.field_70165_t - this.field_70165_t;
        double dz = target.field_70161_v - this.field_70161_v;
        double dy = (target.field_70163_u + target.func_70047_e()) - (this.field_70163_u + this.func_70047_e());
        double d = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
        float pitch = (float) (-(Math.atan2(dy, d) * (180D / Math.PI)));
        this.field_70177_z = yaw;
        this.field_70759_as = yaw;
        this.field_70761_aq = yaw;
        this.field_70125_A = pitch;
    }

    // ==== Count available jutsus (not on cooldown) ====
    private int countAvailableJutsus(long now) {
        // Counts cache entries whose per-jutsu cooldown has ended, ignoring distance; its only use
        // is choosing between 200 and 300 ticks of global cooldown.
        if (this.cachedJutsu == null || this.cachedJutsu.isEmpty())
            return 0;
        
        int count = 0;
        for (CachedJutsu cj : this.cachedJutsu) {
            if (cj == null)
                continue;
            long until = 0L;
            Long v = this.jutsuCdUntil.get(cj.jutsu.index);
            if (v != null)
                until = v.longValue();
            if (now >= until) {
                count++;
            }
        }
        return count;
    }

    @Nullable
    private CachedJutsu pickEligible(long now) {
        if (this.cachedJutsu == null || this.cachedJutsu.isEmpty())
            return null;

        // An open repeat window returns the repeated jutsu directly, skipping both the cooldown
        // and the distance checks; if that jutsu is no longer cached, the normal choice runs.
        if (this.repeatIndex >= 0 && this.repeatLeft > 0 && now <= this.repeatUntil) {
            for (CachedJutsu cj : this.cachedJutsu) {
                if (cj != null && cj.jutsu.index == this.repeatIndex)
                    return cj;
            }
        }

        // Intelligent selection based on situation
        EntityLivingBase target = this.func_70638_az();
        if (target == null)
            return null;
        
        // The distance from func_70032_d feeds both the distance filter and the final priority
        // pick.
        double distance = this.func_70032_d(target);
        
        // Get available jutsus (not on cooldown)
        ArrayList<CachedJutsu> availableJutsus = new ArrayList<>();
        for (CachedJutsu cj : this.cachedJutsu) {
            if (cj == null)
                continue;
            // The first pass keeps ready jutsus that pass the distance filter, which draws random
            // numbers, so the result can differ between calls with the same state.
            long until = 0L;
            Long v = this.jutsuCdUntil.get(cj.jutsu.index);
            if (v != null)
                until = v.longValue();
            if (now >= until) {
                if (isJutsuSuitableForDistance(cj, distance)) {
                    availableJutsus.add(cj);
                }
            }
        }
        
        // If no suitable jutsus, try any available one
        if (availableJutsus.isEmpty()) {
            // If the random filter rejected every ready jutsu, all ready jutsus are taken, so
            // distance alone never blocks a cast.
            for (CachedJutsu cj : this.cachedJutsu) {
                if (cj == null)
                    continue;
                long until = 0L;
                Long v = this.jutsuCdUntil.get(cj.jutsu.index);
                if (v != null)
                    until = v.longValue();
                if (now >= until) {
                    availableJutsus.add(cj);
                }
            }
        }
        
        if (availableJutsus.isEmpty())
            return null;
        
        // Select jutsu based on situation priority
        return pickBestJutsuForSituation(availableJutsus, distance);
    }

    private boolean isJutsuSuitableForDistance(CachedJutsu cj, double distance) {
        // Returns true for the preferred kinds in each band and otherwise rolls: under 4 blocks a
        // 1 in 3 chance, from 4 to under 16 a 1 in 2 chance, and at 16 or more it is always true.
        // Key tests are substrings, so any key containing "clone" passes up close.
        String key = jutsuKey(cj.jutsu);
        
        // Close range (< 4 blocks): Prefer melee/instant jutsus
        if (distance < 4.0) {
            if (key.contains("clone") || key.contains("taijutsu") || 
                key.contains("rasengan") || key.contains("chidori")) {
                return true;
            }
            // Toggles are always fine, other jutsus only sometimes
            if (cj.type == JutsuType.TOGGLE) return true;
            return this.field_70146_Z.nextInt(3) == 0; // 33% chance for other jutsus
        }
        
        // Medium range (4-8 blocks): Prefer fire/water and chargeable jutsus
        if (distance < 8.0) {
            if (key.contains("fireball") || key.contains("katon") || key.contains("suiton")) {
                return true;
            }
            if (cj.type == JutsuType.CHARGEABLE) return true;
            return this.field_70146_Z.nextInt(2) == 0; // 50% chance
        }
        
        // Long range (8-16 blocks): Prefer ranged/powerful jutsus
        if (distance < 16.0) {
            if (cj.type == JutsuType.CHARGEABLE || cj.type == JutsuType.SUMMONING) {
                return true;
            }
            return this.field_70146_Z.nextInt(2) == 0; // 50% chance
        }
        
        // Very far (> 16 blocks): Prefer summoning and powerful jutsus
        if (cj.type == JutsuType.SUMMONING) {
            return true;
        }
        if (cj.type == JutsuType.CHARGEABLE) {
            return true;
        }
        return true; // All jutsus acceptable at longest range
    }

    private CachedJutsu pickBestJutsuForSituation(ArrayList<CachedJutsu> available, double distance) {
        if (available.isEmpty())
            return null;
        // A single candidate is returned without drawing a random number.
        if (available.size() == 1)
            return available.get(0);
        
        // Health-based decisions
        float healthPercent = this.func_110143_aJ() / this.func_110138_aP();
        
        // If low health, prefer defensive or summoning jutsus
        if (healthPercent < 0.3f) {
            ArrayList<CachedJutsu> defensive = new ArrayList<>();
            for (CachedJutsu cj : available) {
                String key = jutsuKey(cj.jutsu);
                if (cj.type == JutsuType.SUMMONING || cj.type == JutsuType.TOGGLE || 
                    key.contains("clone")) {
                    defensive.add(cj);
                }
            }
            if (!defensive.isEmpty()) {
                return defensive.get(this.field_70146_Z.nextInt(defensive.size()));
            }
        }
        
        // Distance-based priority
        else if (distance > 16.0) {
            ArrayList<CachedJutsu> longRange = new ArrayList<>();
            for (CachedJutsu cj : available) {
                if (cj.type == JutsuType.CHARGEABLE || cj.type == JutsuType.SUMMONING) {
                    longRange.add(cj);
                }
            }
            if (!longRange.isEmpty()) {
                return longRange.get(this.field_70146_Z.nextInt(longRange.size()));
            }
        }
        
        // Close range - prefer melee/instant
        else if (distance < 5.0) {
            ArrayList<CachedJutsu> closeRange = new ArrayList<>();
            for (CachedJutsu cj : available) {
                String key = jutsuKey(cj.jutsu);
                if (key.contains("rasengan") || key.contains("chidori") || 
                    key.contains("taijutsu")) {
                    closeRange.add(cj);
                }
            }
            if (!closeRange.isEmpty()) {
                return closeRange.get(this.field_70146_Z.nextInt(closeRange.size()));
            }
        }
        
        // Otherwise random selection
        return available.get(this.field_70146_Z.nextInt(available.size()));
    }

    private static void ensureTag(ItemStack stack) {
        // Callers write into the tag right after this, so it must exist before func_77978_p is
        // used.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
    }

    private static boolean isDojutsuItem(ItemStack stack) {
        // A case-insensitive substring test on the registry path; a path without any of these
        // words counts as usable.
        ResourceLocation rl = stack.func_77973_b().getRegistryName();
        if (rl == null)
            return false;
        String p = rl.func_110623_a().toLowerCase(Locale.ROOT);
        return p.contains("dojutsu")
                || p.contains("sharingan")
                || p.contains("mangekyo")
                || p.contains("byakugan")
                || p.contains("rinnegan")
                || p.contains("tenseigan")
                || p.contains("ketsuryu")
                || p.contains("jogan");
    }

    private static boolean isDojutsuJutsuName(ItemJutsu.JutsuEnum je) {
        // Uses the same word list as isDojutsuItem, applied to the jutsu's unlocalized name;
        // keeping the two lists alike keeps item and jutsu filtering consistent.
        if (je == null || je.unlocalizedName == null)
            return false;
        String s = je.unlocalizedName.toLowerCase(Locale.ROOT);
        return s.contains("dojutsu")
                || s.contains("sharingan")
                || s.contains("mangekyo")
                || s.contains("byakugan")
                || s.contains("rinnegan")
                || s.contains("tenseigan")
                || s.contains("ketsuryu")
                || s.contains("jogan");
    }

    private static String jutsuKey(ItemJutsu.JutsuEnum je) {
        // A null name gives the empty key, which matches none of the name lists or substring
        // checks.
        if (je == null || je.unlocalizedName == null)
            return "";
        String s = je.unlocalizedName.toLowerCase(Locale.ROOT);
        int i = s.lastIndexOf('.');
        // A name ending in a dot keeps the whole lowercased string.
        if (i >= 0 && i + 1 < s.length())
            s = s.substring(i + 1);
        return s;
    }

    // ==== Jutsu lists ====

    private static final Set<String> MULTICAST = new HashSet<>(Arrays.asList(
            "rasengan",
            "chidori"
    ));

    /**
     * Matched exactly; these keys always get power 1 in the chargeable and instant power paths.
     */
    private static final Set<String> POWER_1 = new HashSet<>(Arrays.asList(
            "rasengan","chidori","kage_bunshin","replacementclone","limbo_clone","explosive_clone"
    ));

    private static boolean isMultiCast(String key) {
        // An empty key is never multicast.
        if (key == null || key.isEmpty())
            return false;
        // After the exact match, any key that merely starts with chidori or rasengan also counts,
        // e.g. "rasengan_big".
        if (MULTICAST.contains(key))
            return true;
        return key.startsWith("chidori") || key.startsWith("rasengan");
    }

    // ==== Jutsu categorization ====
    
    private static final Set<String> TOGGLE_JUTSUS = new HashSet<>(Arrays.asList(
        "camouflage", "hiding", "chakra_mode", "sage_mode", 
        "susanoo", "bijuu_mode", "tenseigan_mode", "six_paths"
    ));
    
    /**
     * Matched by substring in isSummoningJutsu, so short words such as dog or bird match any key
     * that contains them.
     */
    private static final Set<String> SUMMONING_JUTSUS = new HashSet<>(Arrays.asList(
        "summoning", "summon", "kuchiyose", "toad", "snake", 
        "slug", "dog", "bird", "monkey", "spider", "turtle", "chameleon"
    ));
    
    // Prerequisites for jutsus - these need other jutsus active first
    private static final Set<String> PREREQUISITE_JUTSUS = new HashSet<>(Arrays.asList(
        "yasaka_magatama",  // Requires Susanoo active
        "indra_arrow",      // Requires Susanoo active  
        "perfect_susanoo"   // Requires Susanoo active
    ));
    
    // Track active toggle jutsus
    private final HashMap<String, Boolean> activeToggles = new HashMap<>();
    
    /**
     * Substring match against every toggle word: "perfect_susanoo" contains "susanoo", so it is
     * classed TOGGLE and is also a prerequisite key.
     */
    private static boolean isToggleJutsu(String key) {
        if (key == null || key.isEmpty()) return false;
        for (String toggle : TOGGLE_JUTSUS) {
            if (key.contains(toggle)) return true;
        }
        return false;
    }
    
    private static boolean isSummoningJutsu(String key) {
        if (key == null || key.isEmpty()) return false;
        for (String summon : SUMMONING_JUTSUS) {
            if (key.contains(summon)) return true;
        }
        return false;
    }
    
    private static boolean needsPrerequisite(String key) {
        // Exact match, so a key that merely contains one of these words does not count.
        if (key == null || key.isEmpty()) return false;
        return PREREQUISITE_JUTSUS.contains(key);
    }

    // ==== Power determination ====
    
    private float calculateIntelligentPower(CachedJutsu cj, EntityLivingBase target, Chakra.Pathway pw) {
        String key = jutsuKey(cj.jutsu);
        
        // Dispatches on the type stored when the entry was cached; castJutsuOffhand then caps the
        // result at the jutsu's max.
        switch (cj.type) {
            case CHARGEABLE:
                return calculateChargeablePower(cj, target, pw, key);
            case SUMMONING:
                return calculateSummoningPower(cj, target, pw);
            case TOGGLE:
                return 1f;
            case INSTANT:
            default:
                return calculateInstantPower(key);
        }
    }
    
    private float calculateChargeablePower(CachedJutsu cj, EntityLivingBase target, 
                                          Chakra.Pathway pw, String key) {
        // POWER_1 keys and any key containing "clone" return 1 before any distance or chakra test.
        if (POWER_1.contains(key) || key.contains("clone")) {
            return 1f;
        }
        
        float maxPower;
        float basePower;
        try {
            maxPower = cj.jutsu.jutsu.getMaxPower();
            basePower = cj.jutsu.jutsu.getBasePower();
        } catch (Throwable t) {
            return 1f;
        }
        
        double distance = this.func_70032_d(target);
        double chakraAvailable = pw.getAmount();
        double chakraUsage = cj.jutsu.chakraUsage;
        
        // Dynamic power based on situation
        float targetPower = 1f;
        
        // Distance factor
        if (distance > 20) targetPower = 5f;
        else if (distance > 12) targetPower = 4f;
        else if (distance > 8) targetPower = 3f;
        else if (distance > 4) targetPower = 2f;
        else /* close */ targetPower = 1f; // Close range needs fast jutsu
        
        // Health factor - cap power when low on health
        float healthPercent = this.func_110143_aJ() / this.func_110138_aP();
        if (healthPercent < 0.3f) {
            targetPower = Math.min(targetPower, 2f);
        }
        
        // Chakra factor
        double maxAffordable = chakraAvailable / chakraUsage;
        // Power is floored to what current chakra affords and finally clamped between base and
        // max. At 10 blocks the wanted power is 3; at 25% health it becomes 2; with 90 chakra at
        // 40 per level the ratio is 2.25, so 2 stands. With 30 chakra the floor is 0, which the
        // clamp lifts to base. A usage of 0 makes the ratio infinite or NaN, and either way the
        // cap is skipped.
        if (targetPower > maxAffordable) {
            targetPower = (float) Math.floor(maxAffordable);
        }
        
        // Clamp to valid range
        targetPower = Math.max(basePower, Math.min(targetPower, maxPower));
        
        return targetPower;
    }
    
    private float calculateSummoningPower(CachedJutsu cj, EntityLivingBase target, Chakra.Pathway pw) {
        double chakraAvailable = pw.getAmount();
        double chakraUsage = cj.jutsu.chakraUsage;
        float healthPercent = this.func_110143_aJ() / this.func_110138_aP();
        double distance = this.func_70032_d(target);
        
        // Counts are random: below 40% health or within 6 blocks 5 to 7, below 70% health 4 to 6,
        // otherwise 3 to 7.
        int targetCount = 3;
        if (healthPercent < 0.4f || distance < 6) {
            targetCount = this.field_70146_Z.nextInt(3) + 5; // 5-7 at close range or low health
        } else if (healthPercent < 0.7f) {
            targetCount = this.field_70146_Z.nextInt(3) + 4; // 4-6 at medium health
        } else {
            targetCount = this.field_70146_Z.nextInt(5) + 3; // 3-7 normal situations
        }
        
        // The count is floored to what chakra affords and clamped to 1 to 7, so 6 wanted with 250
        // chakra at 100 each gives 2. The clamp can raise the count to 1 even when chakra affords
        // less, in which case castJutsuOffhand's chakra check stops the cast.
        double maxAffordable = chakraAvailable / chakraUsage;
        if (targetCount > maxAffordable) {
            targetCount = (int) Math.floor(maxAffordable);
        }
        
        return Math.max(1f, Math.min(targetCount, 7f));
    }
    
    private float calculateInstantPower(String key) {
        if (POWER_1.contains(key))
            return 1f;
        if (key.contains("clone"))
            return 1f;
        
        if (key.startsWith("rasengan") || key.startsWith("chidori")) {
            return 1f;
        }
        
        return 1f; // Most instant jutsus default to 1
    }
    
    private static float powerFor(String key) {
        if (key == null || key.isEmpty())
            return 5f;
        if (POWER_1.contains(key))
            return 1f;
        if (key.contains("clone"))
            return 1f;

        if (key.startsWith("rasengan") || key.startsWith("chidori"))
            return 1f;

        return 5f;
    }

    private static List<ItemJutsu.JutsuEnum> getJutsuList(ItemJutsu.Base item) {
        try {
            // The Field is looked up once, made accessible and cached in a static shared by all
            // mirrors. Any failure, or a value that isn't a List, yields null, which makes the
            // caller skip that item.
            if (JUTSU_LIST_FIELD == null) {
                JUTSU_LIST_FIELD = ItemJutsu.Base.class.getDeclaredField("jutsuList");
                JUTSU_LIST_FIELD.setAccessible(true);
            }
            Object o = JUTSU_LIST_FIELD.get(item);
            // The cast is unchecked, so the elements are used as JutsuEnum without a per-element
            // check.
            return (o instanceof List) ? (List<ItemJutsu.JutsuEnum>) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Overridden with an empty body, as is the next method, so these two calls do nothing for this
     * entity.
     */
    protected void func_82160_b(boolean wasRecentlyHit, int lootingModifier) {
    }

    protected void func_70628_a(boolean wasRecentlyHit, int lootingModifier) {
    }

    protected Item func_146068_u() {
        // Returns null rather than an item.
        return null;
    }

    protected ResourceLocation func_184647_J() {
        // Points at the ninjagallery resource entities/mirror_ninja.
        return new ResourceLocation("ninjagallery", "entities/mirror_ninja");
    }
}
