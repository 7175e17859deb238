/*
 * Drags a single entity toward its caster for a limited time. Jutsu.createJutsu picks the nearest
 * living entity or dropped item within range and spawns a helper entity that follows the caster.
 * On each server tick the helper runs a two-state timer: in state 0 it pays chakra and adds
 * velocity toward a point near the user, and in state 1 it only waits out the retract time and
 * then ends. The pull switches to retract when its timer runs out, when chakra fails, when the
 * target is within the stop distance or when the target is gone. The user and target are stored by
 * id in tracked data and by UUID in NBT.
 */
package com.privora.ninjagallery.entity;

import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.narutomod.Chakra;
import net.narutomod.item.ItemJutsu;

public class EntityShadowPull {
    /** Short-lived helper that drags a target toward the caster. */
    public static class EC extends Entity implements ItemJutsu.IJutsu {
        private static final DataParameter<Integer> USER_ID =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187192_b);
        private static final DataParameter<Integer> TARGET_ID =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187192_b);
        private static final DataParameter<Float> POWER_USED =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187193_c);
        /**
         * 0 means pulling. Any other value is handled as retracting, and only the value 1 is ever
         * written.
         */
        private static final DataParameter<Integer> STATE =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187192_b);
        /**
         * Ticks left in the current state. It is restarted with retractTicks whenever the state
         * switches to retract.
         */
        private static final DataParameter<Integer> TIMER =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187192_b);

        /**
         * Plain server-side tuning values that are kept in NBT but not synced to clients.
         */
        private double chakraBurnPerTick;
        private double strength;
        private double stopDistance;
        private int retractTicks;
        /** A load reads the user and target by UUID; the next server tick looks them up. */
        @Nullable
        private UUID loadedUser, loadedTarget;

        public EC(World world) {
            super(world);
            this.func_70105_a(0.01F, 0.01F);
            this.field_70178_ae = true;
        }

        /**
         * The pull and retract times are clamped to at least 1 tick, and the power to at least 1.
         * The burn, strength and stop distance are clamped to at least 0.
         */
        public EC(EntityLivingBase user, Entity target, float powerUsed, int pullTicks, int retractTicks, double chakraBurnPerTick, double strength, double stopDistance) {
            this(user.field_70170_p);
            this.setUser(user);
            this.setTarget(target);
            this.func_184212_Q().func_187227_b(POWER_USED, Float.valueOf(Math.max(1.0F, powerUsed)));
            this.func_184212_Q().func_187227_b(STATE, Integer.valueOf(0));
            this.func_184212_Q().func_187227_b(TIMER, Integer.valueOf(Math.max(1, pullTicks)));
            this.chakraBurnPerTick = Math.max(0.0D, chakraBurnPerTick);
            this.strength = Math.max(0.0D, strength);
            this.stopDistance = Math.max(0.0D, stopDistance);
            this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);
            this.retractTicks = Math.max(1, retractTicks);
        }

        public ItemJutsu.JutsuEnum.Type getJutsuType() {
            return ItemJutsu.JutsuEnum.Type.INTON;
        }

        @Override
        protected void func_70088_a() {
            this.func_184212_Q().func_187214_a(USER_ID, Integer.valueOf(-1));
            this.func_184212_Q().func_187214_a(TARGET_ID, Integer.valueOf(-1));
            this.func_184212_Q().func_187214_a(POWER_USED, Float.valueOf(1.0F));
            this.func_184212_Q().func_187214_a(STATE, Integer.valueOf(0));
            this.func_184212_Q().func_187214_a(TIMER, Integer.valueOf(1));
        }

        private void setUser(@Nullable EntityLivingBase entity) {
            this.func_184212_Q().func_187227_b(USER_ID, Integer.valueOf(entity != null ? entity.func_145782_y() : -1));
        }

        @Nullable
        public EntityLivingBase getUser() {
            net.minecraft.entity.Entity e = this.field_70170_p.func_73045_a(this.func_184212_Q().func_187225_a(USER_ID).intValue());
            return e instanceof EntityLivingBase ? (EntityLivingBase) e : null;
        }

        private void setTarget(@Nullable net.minecraft.entity.Entity entity) {
            this.func_184212_Q().func_187227_b(TARGET_ID, Integer.valueOf(entity != null ? entity.func_145782_y() : -1));
        }

        @Nullable
        public net.minecraft.entity.Entity getTarget() {
            int id = this.func_184212_Q().func_187225_a(TARGET_ID).intValue();
            // The target may be any entity, such as a dropped item, not only a living one. An id
            // of -1 skips the lookup.
            return id >= 0 ? this.field_70170_p.func_73045_a(id) : null;
        }

        public int getState() {
            return this.func_184212_Q().func_187225_a(STATE).intValue();
        }

        public int getTimer() {
            return this.func_184212_Q().func_187225_a(TIMER).intValue();
        }

        @Override
        public void func_70071_h_() {
            super.func_70071_h_();
            if (this.field_70170_p.field_72995_K) {
                return;
            }
            // Runs once after a load. The target is looked up as any entity, unlike the user,
            // which must be living. A saved target whose user no longer resolves leaves the user
            // empty, and the entity then ends just below.
            if (this.loadedUser != null) {
                this.setUser(EntityShadowImitationField.EC.loaded(this.field_70170_p, this.loadedUser));
                this.setTarget(this.loadedTarget != null ? ((WorldServer) this.field_70170_p).func_175733_a(this.loadedTarget) : null);
                this.loadedUser = null;
            }
            EntityLivingBase user = this.getUser();
            net.minecraft.entity.Entity target = this.getTarget();
            if (user == null || !user.func_70089_S()) {
                this.func_70106_y();
                return;
            }
            // A lost target turns a pull into a retract with a fresh timer, and ends an entity
            // that is already retracting. Returning here means the timer is not counted down on
            // this tick.
            if (target == null || target.field_70128_L) {
                if (this.getState() == 0) {
                    this.func_184212_Q().func_187227_b(STATE, Integer.valueOf(1));
                    this.func_184212_Q().func_187227_b(TIMER, Integer.valueOf(this.retractTicks));
                } else {
                    this.func_70106_y();
                }
                return;
            }

            this.func_70107_b(user.field_70165_t, user.field_70163_u, user.field_70161_v);
            int state = this.getState();
            // With pullTicks of 100, ticks 1 to 99 store 99 down to 1 and pull, and tick 100
            // computes 0 and switches to retract. A retract of 20 then ends the entity 20 ticks
            // later.
            int t = this.getTimer() - 1;
            if (t <= 0) {
                if (state == 0) {
                    this.func_184212_Q().func_187227_b(STATE, Integer.valueOf(1));
                    this.func_184212_Q().func_187227_b(TIMER, Integer.valueOf(this.retractTicks));
                } else {
                    this.func_70106_y();
                }
                return;
            }
            this.func_184212_Q().func_187227_b(TIMER, Integer.valueOf(t));

            if (state == 0) {
                // Chakra is paid only while pulling, so the retract phase is free.
                if (this.chakraBurnPerTick > 0.0D) {
                    boolean ok = Chakra.pathway(user).consume(this.chakraBurnPerTick);
                    if (!ok) {
                        // Out of chakra: transition to retract.
                        this.func_184212_Q().func_187227_b(STATE, Integer.valueOf(1));
                        this.func_184212_Q().func_187227_b(TIMER, Integer.valueOf(this.retractTicks));
                        return;
                    }
                }

                double dx = user.field_70165_t - target.field_70165_t;
                double dz = user.field_70161_v - target.field_70161_v;
                // The pull aims at a point 0.9 above the user's feet and starts from 0.2 above the
                // target's feet, so it also lifts the target slightly.
                double dy = (user.field_70163_u + 0.9D) - (target.field_70163_u + 0.2D);
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // Reaching the stop distance ends the pull early. With 5, a target that is 4.8
                // away switches to retract at once.
                if (dist <= this.stopDistance) {
                    this.func_184212_Q().func_187227_b(STATE, Integer.valueOf(1));
                    this.func_184212_Q().func_187227_b(TIMER, Integer.valueOf(this.retractTicks));
                    return;
                }

                // Accelerate the target toward the caster each tick.
                if (dist >= 0.001D) {
                    // The unit direction is scaled by strength, and the vertical part by a further
                    // 0.55. With strength 0.32, a target 10 blocks away along x with dy 0.7 gains
                    // about 0.319 on x and 0.012 on y each tick, on top of its own motion.
                    double pull = this.strength;
                    target.field_70159_w += (dx / dist) * pull;
                    target.field_70181_x += (dy / dist) * (pull * 0.55D);
                    target.field_70179_y += (dz / dist) * pull;
                    // The changed-velocity flag makes the server send the new motion to a player's
                    // client.
                    if (target instanceof EntityPlayer) {
                        target.field_70133_I = true;
                    }
                }
            }
        }

        @Override
        protected void func_70037_a(NBTTagCompound compound) {
            // Entity ids are given anew when the world loads, so user and target are saved by UUID.
            this.loadedUser = compound.func_186855_b("User") ? compound.func_186857_a("User") : null;
            this.loadedTarget = compound.func_186855_b("Target") ? compound.func_186857_a("Target") : null;
            this.func_184212_Q().func_187227_b(POWER_USED, Float.valueOf(compound.func_74760_g("PowerUsed")));
            this.func_184212_Q().func_187227_b(STATE, Integer.valueOf(compound.func_74762_e("State")));
            this.func_184212_Q().func_187227_b(TIMER, Integer.valueOf(compound.func_74762_e("Timer")));
            this.chakraBurnPerTick = compound.func_74769_h("ChakraBurnPerTick");
            this.strength = compound.func_74769_h("Strength");
            this.stopDistance = compound.func_74769_h("StopDistance");
            this.retractTicks = compound.func_74762_e("RetractTicks");
        }

        @Override
        protected void func_70014_b(NBTTagCompound compound) {
            // The user and target are written only while they resolve. A missing target leaves the
            // id at -1 after a load, which sends the entity straight into retract or ends it.
            if (this.getUser() != null) compound.func_186854_a("User", this.getUser().func_110124_au());
            if (this.getTarget() != null) compound.func_186854_a("Target", this.getTarget().func_110124_au());
            compound.func_74776_a("PowerUsed", this.func_184212_Q().func_187225_a(POWER_USED).floatValue());
            compound.func_74768_a("State", this.func_184212_Q().func_187225_a(STATE).intValue());
            compound.func_74768_a("Timer", this.func_184212_Q().func_187225_a(TIMER).intValue());
            compound.func_74780_a("ChakraBurnPerTick", this.chakraBurnPerTick);
            compound.func_74780_a("Strength", this.strength);
            compound.func_74780_a("StopDistance", this.stopDistance);
            compound.func_74768_a("RetractTicks", this.retractTicks);
        }
    }

    /**
     * Starts the pull through the jutsu item callback, on the server only. It returns false when
     * there is no target.
     */
    public static class Jutsu implements ItemJutsu.IJutsuCallback {
        @Override
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            if (entity.field_70170_p.field_72995_K) {
                return false;
            }

            // The power argument is not read. p is fixed at 1, which gives a range of 25, a
            // strength of 0.32 and, with the default costs, 0.35 + 0.22 = 0.57 chakra per tick.
            float p = 1.0F;
            double range = 22.0D + (double) p * 3.0D;
            net.minecraft.entity.Entity target = findTarget(entity, range);
            if (target == null) {
                return false;
            }

            // 5 seconds of pull, then a 1 second retract.
            int pullTicks = 100;
            int retractTicks = 20;
            double base = ReleaseBalanceConfigManager.getActiveCostPerTick("shadow_release", "shadow_pull", 0.35D);
            double perPower = ReleaseBalanceConfigManager.getActiveCostPerTickPerPower("shadow_release", "shadow_pull", 0.22D);
            double chakraPerTick = base + (double) p * perPower;
            double strength = 0.24D + (double) p * 0.08D;
            double stopDistance = 5.0D;

            EC e = new EC(entity, target, p, pullTicks, retractTicks, chakraPerTick, strength, stopDistance);
            entity.field_70170_p.func_72838_d(e);
            return true;
        }

        /**
         * Grows the user's bounding box by range on every side, so the search area is a box and
         * not a sphere. It keeps the nearest living entity or dropped item by squared distance,
         * skipping the user and dead entities. On a tie, the first entity found is kept because
         * the comparison is strict.
         */
        private static net.minecraft.entity.Entity findTarget(EntityLivingBase user, double range) {
            AxisAlignedBB aabb = user.func_174813_aQ().func_186662_g(range);
            List<net.minecraft.entity.Entity> list = user.field_70170_p.func_72872_a(net.minecraft.entity.Entity.class, aabb);
            net.minecraft.entity.Entity best = null;
            double bestD = Double.MAX_VALUE;
            for (net.minecraft.entity.Entity e : list) {
                if (e == user || e == null || e.field_70128_L) continue;
                if (!(e instanceof EntityLivingBase) && !(e instanceof EntityItem)) continue;
                double d = user.func_70068_e(e);
                if (d < bestD) {
                    bestD = d;
                    best = e;
                }
            }
            return best;
        }

        @Override
        public float getBasePower() {
            return 1.0F;
        }

        @Override
        public float getPowerupDelay() {
            return 999999.0F;
        }

        @Override
        public float getMaxPower() {
            return 1.0F;
        }
    }
}
