/*
 * Runs a jutsu that spawns a server-side effect entity, which follows the caster and damages
 * shadow-bound creatures in pulses. The callback class checks that the cast is allowed and clamps
 * the power. It then turns balance config values into a chakra burn and a damage rate, spawns the
 * entity, and stores the entity's id in the caster's entity data so a second cast can find and
 * cancel it. On each server tick the entity moves back to the caster and drains chakra. Every
 * tenth tick it damages either everything inside the caster's imitation field or each nearby
 * creature that passes the restraint check.
 */
package com.privora.ninjagallery.entity;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.item.ItemJutsu;
import net.narutomod.potion.PotionParalysis;

/**
 * Shadow Strangle (影首縛り / Kage Kubishibari):
 * - Applies damage-over-time to shadow-restrained targets while the caster stays on the ground.
 *
 * Eligibility:
 * - Targets with the Paralysis potion effect.
 * - OR targets restrained by Naruto Mod Shadow Imitation, identified via entity class-name
 *   heuristics and target/user methods retrieved via reflection (getTarget(), getUser()/getOwner()).
 * - OR targets within the caster's Shadow Imitation Field AND grounded.
 */
public class EntityShadowStrangle {

    /**
     * Effect entity: the user and target ids are synced through the data manager, while the tuning
     * values are plain fields that only the NBT methods persist.
     */
    public static class EC extends Entity implements ItemJutsu.IJutsu {
        /**
         * User and target are stored as world entity ids, with -1 meaning none, so the getters
         * resolve them again on every call and return null once the entity is gone or is not
         * living.
         */
        private static final DataParameter<Integer> USER_ID = EntityDataManager.<Integer>func_187226_a(EC.class, DataSerializers.field_187192_b);
        private static final DataParameter<Integer> TARGET_ID = EntityDataManager.<Integer>func_187226_a(EC.class, DataSerializers.field_187192_b);
        private static final DataParameter<Float> POWER_USED = EntityDataManager.<Float>func_187226_a(EC.class, DataSerializers.field_187193_c);

        /**
         * Drained on every tick, not only on damage pulses, and a value of zero skips the drain;
         * the constructor clamps negative values to zero.
         */
        private double chakraBurnPerTick;
        private float ratioThreshold;
        private float failDeactivateChancePerSecond;
        /**
         * Converted to a per-pulse amount, so with 10-tick pulses each hit deals half of this
         * value.
         */
        private float damagePerSecond;
        private final Random rand = new Random();
        /** A load reads the user and target by UUID; the next server tick looks them up. */
        @Nullable
        private UUID loadedUser, loadedTarget;

        /**
         * World-only constructor used when loading; it gives the entity a 0.01 box and sets fire
         * immunity.
         */
        public EC(World worldIn) {
            super(worldIn);
            this.func_70105_a(0.01F, 0.01F);
            this.field_70178_ae = true;
        }

        /**
         * Power is floored at 1 before it is synced, and the effect starts at the caster's
         * position; the burn and damage values arrive already computed by createJutsu.
         */
        public EC(EntityLivingBase user, @Nullable EntityLivingBase target, float powerUsed, double chakraBurnPerTick, float ratioThreshold, float failDeactivateChancePerSecond, float damagePerSecond) {
            this(user.field_70170_p);
            this.setUser(user);
            this.setTarget(target);
            this.func_184212_Q().func_187227_b(POWER_USED, Float.valueOf(Math.max(1.0F, powerUsed)));
            this.chakraBurnPerTick = Math.max(0.0D, chakraBurnPerTick);
            this.ratioThreshold = ratioThreshold;
            this.failDeactivateChancePerSecond = failDeactivateChancePerSecond;
            this.damagePerSecond = damagePerSecond;
            this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);
        }

        @Override
        public ItemJutsu.JutsuEnum.Type getJutsuType() {
            return ItemJutsu.JutsuEnum.Type.INTON;
        }

        @Override
        protected void func_70088_a() {
            // The -1 defaults match the none sentinel that setUser and setTarget write for null.
            this.func_184212_Q().func_187214_a(USER_ID, Integer.valueOf(-1));
            this.func_184212_Q().func_187214_a(TARGET_ID, Integer.valueOf(-1));
            this.func_184212_Q().func_187214_a(POWER_USED, Float.valueOf(1.0F));
        }

        private void setUser(@Nullable EntityLivingBase entity) {
            this.func_184212_Q().func_187227_b(USER_ID, Integer.valueOf(entity != null ? entity.func_145782_y() : -1));
        }

        @Nullable
        public EntityLivingBase getUser() {
            Entity e = this.field_70170_p.func_73045_a(this.func_184212_Q().func_187225_a(USER_ID).intValue());
            return (e instanceof EntityLivingBase) ? (EntityLivingBase)e : null;
        }

        private void setTarget(@Nullable EntityLivingBase entity) {
            this.func_184212_Q().func_187227_b(TARGET_ID, Integer.valueOf(entity != null ? entity.func_145782_y() : -1));
        }

        @Nullable
        public EntityLivingBase getTarget() {
            Entity e = this.field_70170_p.func_73045_a(this.func_184212_Q().func_187225_a(TARGET_ID).intValue());
            return (e instanceof EntityLivingBase) ? (EntityLivingBase)e : null;
        }

        /**
         * Builds a player-type source for player casters and a mob-type source otherwise, then
         * sets one flag on it; a new source is built on every pulse.
         */
        private static DamageSource createNoKnockbackDamageSource(EntityLivingBase user) {
            DamageSource src;
            if (user instanceof EntityPlayer) {
                src = DamageSource.func_76365_a((EntityPlayer)user);
            } else {
                src = DamageSource.func_76358_a(user);
            }
            src.func_76348_h();
            return src;
        }

        @Override
        public void func_70071_h_() {
            super.func_70071_h_();
            // All upkeep, drain and damage happen on the server only; client copies just tick.
            if (this.field_70170_p.field_72995_K)
                return;
            // Saved UUIDs are resolved once. loadedTarget is only read when a user UUID was saved,
            // and clearing loadedUser stops the lookup from repeating.
            if (this.loadedUser != null) {
                setUser(EntityShadowImitationField.EC.loaded(this.field_70170_p, this.loadedUser));
                setTarget(EntityShadowImitationField.EC.loaded(this.field_70170_p, this.loadedTarget));
                this.loadedUser = null;
            }
            EntityLivingBase user = getUser();
            if (user == null || !user.func_70089_S()) {
                this.func_70106_y();
                return;
            }

            // The effect ends as soon as the caster leaves the ground
            if (!user.field_70122_E) {
                this.func_70106_y();
                return;
            }

            // Keep effect anchored to user position
            this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);

            // Drain chakra for sustaining the effect
            if (this.chakraBurnPerTick > 0.0D && !Chakra.pathway(user).consume(this.chakraBurnPerTick)) {
                this.func_70106_y();
                return;
            }

            int interval = 10; // 0.5 seconds
            // Only every tenth tick goes on to the failure roll and the damage, which gives two
            // pulses per second.
            if (this.field_70173_aa % interval != 0)
                return;

            // Roll failure chance
            if (this.failDeactivateChancePerSecond > 0.0F && this.rand.nextFloat() < this.failDeactivateChancePerSecond) {
                this.func_70106_y();
                return;
            }

            // Apply damage
            DamageSource src = createNoKnockbackDamageSource(user);
            // interval / 20 is 0.5, so a rate of 8.3 per second gives 4.15 per hit.
            float dmg = this.damagePerSecond * ((float)interval / 20.0F);

            // Prefer AoE within Shadow Imitation Field if available; else damage restrained targets around the caster
            EntityShadowImitationField.EC field = EntityShadowStrangleJutsu.findExistingField(user);
            // The field path hits every living non-caster inside the field's circle, grounded or
            // not, and never ends the effect for lack of targets.
            if (field != null && !field.field_70128_L) {
                float r = field.getRadius();
                double minY = user.field_70163_u - 2.0D;
                double maxY = user.field_70163_u + 3.0D;
                // The box spans r each way horizontally and runs from 2 below to 3 above the
                // caster's feet. The circle test below trims its corners: with r = 5, an entity at
                // dx = 4, dz = 4 is dropped because 32 > 25.
                AxisAlignedBB aabb = new AxisAlignedBB(user.field_70165_t - r, minY, user.field_70161_v - r, user.field_70165_t + r, maxY, user.field_70161_v + r);
                List<EntityLivingBase> list = this.field_70170_p.<EntityLivingBase>func_72872_a(EntityLivingBase.class, aabb);
                double r2 = (double)r * r;
                for (EntityLivingBase e : list) {
                    if (e == null || !e.func_70089_S() || e == user)
                        continue;
                    double dx = e.field_70165_t - user.field_70165_t;
                    double dz = e.field_70161_v - user.field_70161_v;
                    if (dx * dx + dz * dz > r2)
                        continue;
                    e.func_70097_a(src, dmg);
                }
            } else {
                // Without a live field, each entity within 64 blocks that passes
                // isTargetShadowRestrained is hit; if none passes on a pulse, the effect removes
                // itself.
                double range = 64.0D;
                AxisAlignedBB aabb = user.func_174813_aQ().func_186662_g(range);
                List<EntityLivingBase> list = this.field_70170_p.<EntityLivingBase>func_72872_a(EntityLivingBase.class, aabb);
                boolean hitAny = false;
                for (EntityLivingBase t : list) {
                    if (t == null || !t.func_70089_S() || t == user)
                        continue;
                    if (t instanceof EntityPlayer && ((EntityPlayer)t).func_110143_aJ() <= 0.0F)
                        continue;
                    if (EntityShadowStrangleJutsu.isTargetShadowRestrained(user, t)) {
                        t.func_70097_a(src, dmg);
                        hitAny = true;
                    }
                }
                if (!hitAny) {
                    // Nothing left to strangle
                    this.func_70106_y();
                }
            }
        }

        @Override
        protected void func_70037_a(NBTTagCompound compound) {
            // Entity ids are given anew when the world loads, so user and target are saved by UUID
            // and looked up again on the next server tick.
            this.loadedUser = compound.func_186855_b("User") ? compound.func_186857_a("User") : null;
            this.loadedTarget = compound.func_186855_b("Target") ? compound.func_186857_a("Target") : null;
            // A missing key reads as 0 here, and unlike the constructor this value is not clamped
            // to at least 1.
            this.func_184212_Q().func_187227_b(POWER_USED, Float.valueOf(compound.func_74760_g("PowerUsed")));
            this.chakraBurnPerTick = compound.func_74769_h("ChakraBurnPerTick");
            this.ratioThreshold = compound.func_74760_g("RatioThreshold");
            this.failDeactivateChancePerSecond = compound.func_74760_g("FailDeactivateChance");
            this.damagePerSecond = compound.func_74760_g("DamagePerSecond");
        }

        @Override
        protected void func_70014_b(NBTTagCompound compound) {
            // Only entities still present are saved. If the user is gone, no User key is written,
            // so after loading, USER_ID stays -1, the lookup is skipped and the effect dies on its
            // first tick.
            if (getUser() != null) compound.func_186854_a("User", getUser().func_110124_au());
            if (getTarget() != null) compound.func_186854_a("Target", getTarget().func_110124_au());
            compound.func_74776_a("PowerUsed", this.func_184212_Q().func_187225_a(POWER_USED).floatValue());
            compound.func_74780_a("ChakraBurnPerTick", this.chakraBurnPerTick);
            compound.func_74776_a("RatioThreshold", this.ratioThreshold);
            compound.func_74776_a("FailDeactivateChance", this.failDeactivateChancePerSecond);
            compound.func_74776_a("DamagePerSecond", this.damagePerSecond);
        }
    }

    /**
     * Cast callback: it toggles the effect off when one is running; otherwise it spawns a new
     * effect once a field or a restrained target is found.
     */
    public static class EntityShadowStrangleJutsu implements ItemJutsu.IJutsuCallback {
        /**
         * Key in the caster's entity data that holds the live effect's entity id, which lets a
         * recast find the effect it should cancel.
         */
        private static final String KEY = "NG_ShadowStrangleEntityId";

        @Override
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            if (entity.field_70170_p.field_72995_K)
                return false;
            // Casting again cancels the active effect
            EC old = getExisting(entity);
            if (old != null) {
                old.func_70106_y();
                // The key is cleared together with the entity, so the next cast spawns a new
                // effect instead of meeting a stale id.
                entity.getEntityData().func_82580_o(KEY);
                return true;
            }
            // Hard requirement: activate only when a shadow bind/field is present
            EntityShadowImitationField.EC field = EntityShadowStrangleJutsu.findExistingField(entity);
            boolean hasField = field != null && !field.field_70128_L;
            boolean hasAnyRestrained = hasAnyRestrainedTarget(entity);
            // Without a live field and without any restrained target within 64 blocks, the cast
            // fails and nothing is spawned.
            if (!hasField && !hasAnyRestrained) {
                return false;
            }
            // Power is clamped into the range 1 to getMaxPower: 0.5 becomes 1 and 15 becomes 10.
            float p = Math.max(1.0F, Math.min(power, getMaxPower()));
            // Balance-driven burn and damage
            double burnBase = ReleaseBalanceConfigManager.getActiveCostPerTick("shadow_release","shadow_strangle", 0.15D);
            double burnPerPower = ReleaseBalanceConfigManager.getActiveCostPerTickPerPower("shadow_release","shadow_strangle", 0.15D);
            // With both burn values at 0.15, p = 1 gives 0.30 per tick and p = 10 gives 1.65 per
            // tick.
            double burnPerTick = Math.max(0.0D, burnBase + (double)p * burnPerPower);
            float ratioThreshold = 0.80F;
            float failChance = 0.0F;
            double dmgBase = ReleaseBalanceConfigManager.getDamage("shadow_release","shadow_strangle", 5.5D);
            double dmgPerPower = ReleaseBalanceConfigManager.getDamagePerPower("shadow_release","shadow_strangle", 2.8D);
            // With 5.5 and 2.8, p = 1 gives 8.3 per second and p = 10 gives 33.5, which is 16.75
            // per pulse.
            float dmgPerSecond = (float)Math.max(0.0D, dmgBase + (double)p * dmgPerPower);
            // The target is passed as null because the effect picks its victims anew on each
            // pulse.
            EC e = new EC(entity, null, p, burnPerTick, ratioThreshold, failChance, dmgPerSecond);
            entity.field_70170_p.func_72838_d(e);
            // The id is read after spawning and stored so that getExisting can find this effect
            // later.
            entity.getEntityData().func_74768_a(KEY, e.func_145782_y());
            return true;
        }

    /**
     * Uses the same 64-block scan and filters as the effect's restrained path, but returns at the
     * first match.
     */
    private static boolean hasAnyRestrainedTarget(EntityLivingBase user) {
        double range = 64.0D; // search radius around the caster
        AxisAlignedBB aabb = user.func_174813_aQ().func_186662_g(range);
        List<EntityLivingBase> list = user.field_70170_p.<EntityLivingBase>func_72872_a(EntityLivingBase.class, aabb);
        for (EntityLivingBase t : list) {
            if (t == null || !t.func_70089_S() || t == user) continue;
            if (t instanceof EntityPlayer && ((EntityPlayer)t).func_110143_aJ() <= 0.0F) continue;
            if (isTargetShadowRestrained(user, t)) return true;
        }
        return false;
    }

        /**
         * Returns the effect only if the stored id still names a live EC whose user is this
         * caster; in any other case the key is removed, so a stale or reused id is dropped.
         */
        private static EC getExisting(EntityLivingBase user) {
            if (!user.getEntityData().func_74764_b(KEY))
                return null;
            int id = user.getEntityData().func_74762_e(KEY);
            Entity e = user.field_70170_p.func_73045_a(id);
            if (e instanceof EC && !e.field_70128_L) {
                EntityLivingBase u = ((EC)e).getUser();
                if (u != null && u.func_145782_y() == user.func_145782_y())
                    return (EC)e;
            }
            user.getEntityData().func_82580_o(KEY);
            return null;
        }

        /**
         * The checks run in order and the first one that passes wins: paralysis, then standing on
         * the ground within the caster's field radius, then the reflective scan. The field check
         * here tests horizontal distance only, whereas the effect's field box also limits height.
         */
        public static boolean isTargetShadowRestrained(EntityLivingBase user, EntityLivingBase target) {
            // Never affect dead players
            if (target instanceof EntityPlayer && ((EntityPlayer)target).func_110143_aJ() <= 0.0F)
                return false;

            // 1. Check for Paralysis potion
            if (target.func_70644_a(PotionParalysis.potion))
                return true;

            // 2. Check for Shadow Imitation Field of the user
            EntityShadowImitationField.EC field = findExistingField(user);
            if (field != null) {
                float r = field.getRadius();
                double dx = target.field_70165_t - user.field_70165_t;
                double dz = target.field_70161_v - user.field_70161_v;
                if (target.field_70122_E && dx * dx + dz * dz <= (double)r * (double)r)
                    return true;
            }

            // 3. Naruto Mod Shadow Imitation (best-effort via reflection)
            return isUnderNarutoModShadowImitation(user, target);
        }

        /**
         * Returns the first live field within 64 blocks whose user has this caster's entity id, or
         * null; both the cast and every damage pulse call it.
         */
        private static EntityShadowImitationField.EC findExistingField(EntityLivingBase user) {
            List<EntityShadowImitationField.EC> list = user.field_70170_p.<EntityShadowImitationField.EC>func_72872_a(EntityShadowImitationField.EC.class,
                    user.func_174813_aQ().func_186662_g(64.0D));
            for (EntityShadowImitationField.EC e : list) {
                EntityLivingBase u = e.getUser();
                if (u != null && u.func_145782_y() == user.func_145782_y() && !e.field_70128_L)
                    return e;
            }
            return null;
        }

        /**
         * Candidates are matched by a substring of the class name, and getTarget must return this
         * target. The owner test passes when the owner is this caster or when no owner can be
         * read.
         */
        private static boolean isUnderNarutoModShadowImitation(EntityLivingBase user, EntityLivingBase target) {
            // Find entities of Naruto Mod's Shadow Imitation family within a broad radius
            // and check if they target this entity and belong to the user.
            AxisAlignedBB aabb = user.func_174813_aQ().func_186662_g(64.0D);
            List<Entity> ents = user.field_70170_p.<Entity>func_72872_a(Entity.class, aabb);
            for (Entity e : ents) {
                if (e == null || e.field_70128_L)
                    continue;
                String n = e.getClass().getName();
                if (!n.contains("ShadowImitation"))
                    continue;
                // Try to read target via 'getTarget'
                EntityLivingBase t = invokeGetTarget(e);
                if (t == null || t.func_145782_y() != target.func_145782_y())
                    continue;
                // Try to read user via 'getUser' or 'getOwner'
                EntityLivingBase u = invokeGetUser(e);
                if (u == null || u.func_145782_y() == user.func_145782_y())
                    return true;
            }
            return false;
        }

        private static EntityLivingBase invokeGetTarget(Entity e) {
            try {
                // getDeclaredMethod sees only methods declared on the entity's own class, not
                // inherited ones; any failure here is caught and yields null.
                Method m = e.getClass().getDeclaredMethod("getTarget");
                m.setAccessible(true);
                Object o = m.invoke(e);
                return o instanceof EntityLivingBase ? (EntityLivingBase)o : null;
            } catch (Throwable ignored) {
                return null;
            }
        }

        private static EntityLivingBase invokeGetUser(Entity e) {
            // Try getUser()
            try {
                // getOwner is tried only if this block throws; if getUser exists but returns
                // something that is not living, null is returned without trying getOwner.
                Method m = e.getClass().getDeclaredMethod("getUser");
                m.setAccessible(true);
                Object o = m.invoke(e);
                return o instanceof EntityLivingBase ? (EntityLivingBase)o : null;
            } catch (Throwable ignored) {}
            // Try getOwner()
            try {
                Method m = e.getClass().getDeclaredMethod("getOwner");
                m.setAccessible(true);
                Object o = m.invoke(e);
                return o instanceof EntityLivingBase ? (EntityLivingBase)o : null;
            } catch (Throwable ignored) {}
            return null;
        }

        @Override
        public float getBasePower() {
            return 1.0F;
        }

        @Override
        public float getPowerupDelay() {
            return 18.0F;
        }

        /**
         * This maximum is also the upper bound of the power clamp in createJutsu.
         */
        @Override
        public float getMaxPower() {
            return 10.0F;
        }
    }
}
