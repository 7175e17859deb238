/*
 * Runs a toggleable shadow circle centred on its caster that freezes living entities standing
 * inside it. Each server tick the circle follows the user and grows its radius by 0.6 up to the
 * maximum. It gathers living entities that are within that radius on the ground plane and are not
 * cut off by blocks, zeroes their motion and paralyses the ones that are not players. It then
 * compares them with the previous tick's set in syncLocks, which halts input for new targets,
 * frees the ones that left and drains chakra. The circle ends when the user is dead, intangible,
 * airborne or out of chakra, and ending it always releases the held targets. Jutsu.createJutsu
 * cancels an existing circle, or spawns a new one sized and priced by the jutsu's power.
 */
package com.privora.ninjagallery.entity;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;
import com.privora.ninjagallery.util.PlayerReviveCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.narutomod.Chakra;
import net.narutomod.PlayerInput;
import net.narutomod.item.ItemJutsu;
import net.narutomod.potion.PotionParalysis;

public class EntityShadowImitationField {
    public static final ResourceLocation REGISTRY_NAME = new ResourceLocation("ninjagallery", "shadow_imitation_field");

    /** Continuous circle: freezes living targets inside it and halts their input (via the PlayerInput hook). */
    public static class EC extends Entity implements ItemJutsu.IJutsu {
        /**
         * Tracked data parameters, so client copies see the user, the current and maximum radius,
         * and the power. A user id of -1 means no user.
         */
        private static final DataParameter<Integer> USER_ID =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187192_b);
        private static final DataParameter<Float> RADIUS =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187193_c);
        private static final DataParameter<Float> MAX_RADIUS =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187193_c);
        private static final DataParameter<Float> POWER_USED =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187193_c);

        /**
         * The base chakra cost per tick, clamped to at least 0. It is a plain field, so it is kept
         * on the server and in NBT but is not synced.
         */
        private double chakraBurnPerTick;
        /**
         * Ids of the entities whose input this circle halted on the last server tick. Only the
         * server fills it, and syncLocks replaces it with that tick's set.
         */
        private Set<Integer> lockedIds = new HashSet<>();
        private static final String TAG_LOCKED_IDS = "NgShadowFieldLockedIds";
        /**
         * A load reads the user and the locked targets by UUID, since entity ids are given anew;
         * the next server tick looks them up and sets the ids.
         */
        @Nullable
        private UUID loadedUser;
        private final Set<UUID> loadedLocked = new HashSet<>();

        public EC(World world) {
            super(world);
            // A near-zero hitbox that is immune to fire, so the helper entity itself takes no part
            // in collisions or burning.
            this.func_70105_a(0.01F, 0.01F);
            this.field_70178_ae = true;
        }

        /**
         * The radius starts at 0 so the circle grows from the caster. The power is clamped to at
         * least 1 and the maximum radius and burn to at least 0.
         */
        public EC(EntityLivingBase user, float maxRadius, float powerUsed, double chakraBurnPerTick) {
            this(user.field_70170_p);
            this.setUser(user);
            this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);
            this.func_184212_Q().func_187227_b(RADIUS, 0.0F);
            this.func_184212_Q().func_187227_b(MAX_RADIUS, Math.max(0.0F, maxRadius));
            this.func_184212_Q().func_187227_b(POWER_USED, Math.max(1.0F, powerUsed));
            this.chakraBurnPerTick = Math.max(0.0D, chakraBurnPerTick);
        }

        public ItemJutsu.JutsuEnum.Type getJutsuType() {
            return ItemJutsu.JutsuEnum.Type.INTON;
        }

        @Override
        protected void func_70088_a() {
            this.func_184212_Q().func_187214_a(USER_ID, Integer.valueOf(-1));
            this.func_184212_Q().func_187214_a(RADIUS, Float.valueOf(0.0F));
            this.func_184212_Q().func_187214_a(MAX_RADIUS, Float.valueOf(0.0F));
            this.func_184212_Q().func_187214_a(POWER_USED, Float.valueOf(1.0F));
        }

        private void setUser(@Nullable EntityLivingBase entity) {
            this.func_184212_Q().func_187227_b(USER_ID, Integer.valueOf(entity != null ? entity.func_145782_y() : -1));
        }

        /** The living entity with the UUID in the server world, or null. */
        @Nullable
        static EntityLivingBase loaded(World world, @Nullable UUID id) {
            Entity e = id != null ? ((WorldServer) world).func_175733_a(id) : null;
            return e instanceof EntityLivingBase ? (EntityLivingBase) e : null;
        }

        @Nullable
        public EntityLivingBase getUser() {
            // Resolves the synced id on every call. It returns null for -1, for an entity that has
            // left the world, or for one that is not living.
            net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(this.func_184212_Q().func_187225_a(USER_ID).intValue());
            return e instanceof EntityLivingBase ? (EntityLivingBase) e : null;
        }

        public float getRadius() {
            return this.func_184212_Q().func_187225_a(RADIUS).floatValue();
        }

        public float getMaxRadius() {
            return this.func_184212_Q().func_187225_a(MAX_RADIUS).floatValue();
        }

        public float getPowerUsed() {
            return this.func_184212_Q().func_187225_a(POWER_USED).floatValue();
        }

        /**
         * Releases the held targets on the server before the entity is marked dead, so no target
         * keeps halted input after the circle ends. Client copies skip this because their set is
         * never filled.
         */
        @Override
        public void func_70106_y() {
            if (!this.field_70170_p.field_72995_K) {
                this.releaseAllLocks();
            }
            super.func_70106_y();
        }

        /**
         * True for an entity with no-clip set or for a player in spectator mode. A null user
         * counts as not intangible.
         */
        private static boolean isIntangible(EntityLivingBase user) {
            if (user == null) return false;
            if (user.field_70145_X) return true;
            return user instanceof EntityPlayer && ((EntityPlayer) user).func_175149_v();
        }

        /**
         * Only players are checked with the revive compat, so any non-player is never treated as
         * downed.
         */
        private static boolean isDowned(EntityLivingBase e) {
            return e instanceof EntityPlayer && PlayerReviveCompat.isDowned(e);
        }

        /**
         * Undoes both effects of a lock. Only non-players lose paralysis, because players are
         * never given it.
         */
        private void unapplyTo(EntityLivingBase t) {
            if (t == null) {
                return;
            }
            PlayerInput.Hook.haltTargetInput(t, false);
            if (!(t instanceof EntityPlayer)) {
                t.func_184589_d(PotionParalysis.potion);
            }
        }

        /**
         * Iterates over a copy. Ids that no longer resolve to a living entity are simply dropped,
         * since there is nothing to undo on them.
         */
        private void releaseAllLocks() {
            if (this.lockedIds == null || this.lockedIds.isEmpty()) {
                return;
            }
            Set<Integer> ids = new HashSet<>(this.lockedIds);
            for (Integer id : ids) {
                if (id == null) continue;
                net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(id.intValue());
                if (e instanceof EntityLivingBase) {
                    this.unapplyTo((EntityLivingBase) e);
                }
            }
            this.lockedIds.clear();
        }

        /**
         * Removes the ids that no longer resolve to a living entity without undoing anything.
         * Targets that died or went down are freed and then dropped. It iterates over a copy
         * because removing from a HashSet while iterating over it would throw.
         */
        private void purgeInvalidLocked() {
            if (this.lockedIds == null || this.lockedIds.isEmpty()) {
                return;
            }
            Set<Integer> ids = new HashSet<>(this.lockedIds);
            for (Integer id : ids) {
                if (id == null) {
                    this.lockedIds.remove(id);
                    continue;
                }
                net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(id.intValue());
                if (!(e instanceof EntityLivingBase)) {
                    this.lockedIds.remove(id);
                    continue;
                }
                EntityLivingBase t = (EntityLivingBase) e;
                if (!t.func_70089_S() || isDowned(t)) {
                    this.unapplyTo(t);
                    this.lockedIds.remove(id);
                }
            }
        }

        /**
         * Casts a block ray between points half a block above each entity's feet, ignoring liquids
         * and blocks without a collision box. A block hit only blocks the target if that block's
         * corner lies more than 0.5 nearer than the target. For a target 10 away, a hit measured
         * at 9.6 still counts as seen, while one at 8 does not.
         */
        private boolean hasLineOfSight(EntityLivingBase user, EntityLivingBase target) {
            net.minecraft.util.math.Vec3d userPos = new net.minecraft.util.math.Vec3d(user.field_70165_t, user.field_70163_u + 0.5, user.field_70161_v);
            net.minecraft.util.math.Vec3d targetPos = new net.minecraft.util.math.Vec3d(target.field_70165_t, target.field_70163_u + 0.5, target.field_70161_v);
            RayTraceResult result = user.field_70170_p.func_147447_a(userPos, targetPos, false, true, false);
            if (result == null) {
                return true;
            }
            if (result.field_72313_a == RayTraceResult.Type.BLOCK) {
                BlockPos hitPos = result.func_178782_a();
                if (hitPos != null) {
                    double distToHit = userPos.func_72438_d(new net.minecraft.util.math.Vec3d(hitPos));
                    double distToTarget = userPos.func_72438_d(targetPos);
                    if (distToHit < distToTarget - 0.5) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Undoes locks for ids absent from this tick's set, except on downed players, and halts
         * input only for ids that are new this tick. It then charges chakra. With a base of 1.0, a
         * configured extra of 0.1 and 3 locked targets, the drain is 1.0 + 0.1 × 3 = 1.3 for the
         * tick.
         */
        private void syncLocks(Set<Integer> nowLocked, EntityLivingBase user) {
            // Unapply for removed.
            for (Integer id : new HashSet<>(this.lockedIds)) {
                if (id == null || nowLocked.contains(id)) continue;
                net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(id.intValue());
                if (e instanceof EntityLivingBase) {
                    EntityLivingBase t = (EntityLivingBase) e;
                    // Downed players are left alone.
                    if (isDowned(t)) {
                        continue;
                    }
                    unapplyTo(t);
                }
            }
            // Apply for new.
            for (Integer id : nowLocked) {
                if (id == null || this.lockedIds.contains(id)) continue;
                net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(id.intValue());
                if (e instanceof EntityLivingBase) {
                    EntityLivingBase t = (EntityLivingBase) e;
                    if (isDowned(t)) {
                        continue;
                    }
                    // Input is halted once, when the lock begins. Paralysis and zeroed motion are
                    // reapplied every tick in the tick method.
                    PlayerInput.Hook.haltTargetInput(t, true);
                }
            }

            // The extra cost per held target defaults to 0, so by default the drain does not
            // depend on how many targets are held.
            double extra = ReleaseBalanceConfigManager.getNumber("shadow_release.shadow_circle", "ExtraDrainPerTargetPerTick", 0.0D);
            double drain = this.chakraBurnPerTick + extra * (double) nowLocked.size();
            if (drain > 0.0D) {
                boolean ok = Chakra.pathway(user).consume(drain);
                if (!ok) {
                    // The set is stored before the circle is ended, so the release in the death
                    // handler also frees the targets first locked on this tick.
                    this.lockedIds = nowLocked;
                    this.func_70106_y();
                    return;
                }
            }
            this.lockedIds = nowLocked;
        }

        /**
         * The server runs the whole life cycle, and client copies only run the base entity update.
         */
        @Override
        public void func_70071_h_() {
            super.func_70071_h_();
            if (this.field_70170_p.field_72995_K) {
                return;
            }
            // Runs once after a load. If the user's UUID no longer resolves, the user becomes -1
            // and the circle ends just below.
            if (this.loadedUser != null) {
                this.setUser(loaded(this.field_70170_p, this.loadedUser));
                for (UUID id : this.loadedLocked) {
                    EntityLivingBase t = loaded(this.field_70170_p, id);
                    if (t != null) this.lockedIds.add(Integer.valueOf(t.func_145782_y()));
                }
                this.loadedUser = null;
            }
            EntityLivingBase user = this.getUser();
            if (user == null || !user.func_70089_S()) {
                this.func_70106_y();
                return;
            }
            // If user goes intangible (no-clip / spectator), end immediately.
            if (isIntangible(user)) {
                this.func_70106_y();
                return;
            }
            // If not grounded, end field. No freezing in air.
            if (!user.field_70122_E) {
                this.func_70106_y();
                return;
            }
            // Purge any locks that are no longer valid.
            this.purgeInvalidLocked();
            // The circle stays on the user's position, so findExisting can find it near the user.
            this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);

            float maxR = this.getMaxRadius();
            float r = this.getRadius();
            // The radius grows 0.6 per tick. A maximum of 13 is reached on tick 22, since 21 × 0.6
            // = 12.6 and the next step is capped at 13.
            float grow = 0.6F;
            if (r < maxR) {
                r = Math.min(maxR, r + grow);
                this.func_184212_Q().func_187227_b(RADIUS, Float.valueOf(r));
            }

            // The box starts 1 below the user's feet and is 3 tall and 2r wide. The circular test
            // then trims its corners: with r = 5, an entity at dx 4 and dz 4 gives 32 > 25 and is
            // skipped.
            double yMin = user.func_174813_aQ().field_72338_b - 1.0D;
            AxisAlignedBB aabb = new AxisAlignedBB(user.field_70165_t - r, yMin, user.field_70161_v - r, user.field_70165_t + r, yMin + 3.0D, user.field_70161_v + r);
            List<EntityLivingBase> list = this.field_70170_p.func_72872_a(EntityLivingBase.class, aabb);
            double r2 = (double) r * (double) r;
            Set<Integer> nowLocked = new HashSet<>();
            for (EntityLivingBase t : list) {
                if (t == null || t == user || !t.func_70089_S()) continue;
                if (isDowned(t)) continue;
                double dx = t.field_70165_t - user.field_70165_t;
                double dz = t.field_70161_v - user.field_70161_v;
                if (dx * dx + dz * dz > r2) continue;
                if (!hasLineOfSight(user, t)) continue;

                // Hard freeze; players get no paralysis potion.
                if (!(t instanceof EntityPlayer)) {
                    // Short duration, refreshed each tick while the target stays in range.
                    t.func_70690_d(new PotionEffect(PotionParalysis.potion, 10, 0, false, false));
                }
                // Motion is zeroed on every tick the target stays in range. For players, the
                // changed-velocity flag makes the server send the zeroed motion to their client.
                t.field_70159_w = 0.0D;
                t.field_70181_x = 0.0D;
                t.field_70179_y = 0.0D;
                if (t instanceof EntityPlayerMP || t instanceof EntityPlayer) {
                    t.field_70133_I = true;
                }
                nowLocked.add(Integer.valueOf(t.func_145782_y()));
            }

            this.syncLocks(nowLocked, user);
        }

        @Override
        protected void func_70037_a(NBTTagCompound compound) {
            // The user and locked targets are kept as UUIDs here and resolved on the next server
            // tick. The old runtime ids are cleared because they are not valid after a load.
            this.loadedUser = compound.func_186855_b("User") ? compound.func_186857_a("User") : null;
            this.func_184212_Q().func_187227_b(RADIUS, Float.valueOf(compound.func_74760_g("Radius")));
            this.func_184212_Q().func_187227_b(MAX_RADIUS, Float.valueOf(compound.func_74760_g("MaxRadius")));
            this.func_184212_Q().func_187227_b(POWER_USED, Float.valueOf(compound.func_74760_g("PowerUsed")));
            this.chakraBurnPerTick = compound.func_74769_h("ChakraBurnPerTick");
            this.lockedIds.clear();
            this.loadedLocked.clear();
            // Tag type 10 is the NBT compound, one per target. If the tag is absent, the sets stay
            // empty after the clears above.
            NBTTagList list = compound.func_150295_c(TAG_LOCKED_IDS, 10);
            for (int i = 0; i < list.func_74745_c(); i++) this.loadedLocked.add(list.func_150305_b(i).func_186857_a("Id"));
        }

        @Override
        protected void func_70014_b(NBTTagCompound compound) {
            // A user is only written when it still resolves. A circle saved without one keeps user
            // id -1 after loading and ends on its first tick.
            EntityLivingBase user = this.getUser();
            if (user != null) compound.func_186854_a("User", user.func_110124_au());
            compound.func_74776_a("Radius", this.func_184212_Q().func_187225_a(RADIUS).floatValue());
            compound.func_74776_a("MaxRadius", this.func_184212_Q().func_187225_a(MAX_RADIUS).floatValue());
            compound.func_74776_a("PowerUsed", this.func_184212_Q().func_187225_a(POWER_USED).floatValue());
            compound.func_74780_a("ChakraBurnPerTick", this.chakraBurnPerTick);
            NBTTagList list = new NBTTagList();
            for (Integer id : this.lockedIds) {
                // Null ids and ids that no longer resolve are skipped: there is no UUID to save.
                Entity e = id != null ? this.field_70170_p.func_73045_a(id.intValue()) : null;
                if (e == null) continue;
                NBTTagCompound c = new NBTTagCompound();
                c.func_186854_a("Id", e.func_110124_au());
                list.func_74742_a(c);
            }
            compound.func_74782_a(TAG_LOCKED_IDS, list);
        }
    }

    /**
     * Creates or cancels the circle through the jutsu item callback, on the server only.
     */
    public static class Jutsu implements ItemJutsu.IJutsuCallback {
        /**
         * These defaults are used when the balance config gives no shadow_circle cost.
         */
        private static final double BASE_DRAIN = 0.45D;
        private static final double DRAIN_PER_POWER = 0.55D;

        @Override
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            if (entity.field_70170_p.field_72995_K) {
                return false;
            }
            // Treat as toggle: if already active, cancel.
            EC existing = findExisting(entity);
            if (existing != null) {
                existing.func_70106_y();
                return true;
            }
            // The power is clamped to the range 1 to 10 and the maximum radius is 3 + 2p, so p = 5
            // gives 13 and p = 10 gives 23. With the default costs, p = 5 burns 0.45 + 5 × 0.55 =
            // 3.2 chakra per tick.
            float p = Math.max(1.0F, Math.min(power, getMaxPower()));
            float maxRadius = Math.min(30.0F, 3.0F + p * 2.0F);
            double burnBase = ReleaseBalanceConfigManager.getActiveCostPerTick("shadow_release", "shadow_circle", BASE_DRAIN);
            double burnPerPower = ReleaseBalanceConfigManager.getActiveCostPerTickPerPower("shadow_release", "shadow_circle", DRAIN_PER_POWER);
            double burnPerTick = burnBase + p * burnPerPower;
            EC e = new EC(entity, maxRadius, p, burnPerTick);
            entity.field_70170_p.func_72838_d(e);
            return true;
        }

        /**
         * Searches 64 blocks around the user's bounding box. A match needs the same entity id as
         * the user and must not be marked dead. The first match is returned.
         */
        private static EC findExisting(EntityLivingBase user) {
            List<EC> list = user.field_70170_p.func_72872_a(EC.class, user.func_174813_aQ().func_186662_g(64.0D));
            for (EC e : list) {
                EntityLivingBase u = e.getUser();
                if (u != null && u.func_145782_y() == user.func_145782_y() && !e.field_70128_L) return e;
            }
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

        @Override
        public float getMaxPower() {
            return 10.0F;
        }
    }
}
