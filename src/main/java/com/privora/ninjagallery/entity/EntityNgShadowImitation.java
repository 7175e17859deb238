/*
 * Extends the host mod's shadow imitation entity with two synced integer parameters holding the
 * user's and target's entity ids. The three-argument constructor stores both ids, func_70088_a
 * registers them with -1 as the unset value, and getUser and getTarget look the ids up in the
 * entity's world on each call, returning null when nothing living matches.
 */
package com.privora.ninjagallery.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;
import net.narutomod.entity.EntityShadowImitation;

/**
 * Only a container for EC; it has no members of its own.
 */
public class EntityNgShadowImitation {
    /** The host's shadow imitation binding, with user and target ids synced so the client sees them too. */
    public static class EC extends EntityShadowImitation.EC {
        private static final DataParameter<Integer> USER_ID =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187192_b);
        private static final DataParameter<Integer> TARGET_ID =
                EntityDataManager.func_187226_a(EC.class, DataSerializers.field_187192_b);

        public EC(World world) {
            super(world);
        }

        public EC(EntityLivingBase user, EntityLivingBase target, double chakra) {
            super(user, target, chakra);
            this.func_184212_Q().func_187227_b(USER_ID, Integer.valueOf(user.func_145782_y()));
            this.func_184212_Q().func_187227_b(TARGET_ID, Integer.valueOf(target.func_145782_y()));
        }

        @Override
        protected void func_70088_a() {
            // The parent's parameters are registered first, then these two.
            super.func_70088_a();
            // Until the three-argument constructor sets them, both ids stay -1, and the getters
            // return null.
            this.func_184212_Q().func_187214_a(USER_ID, Integer.valueOf(-1));
            this.func_184212_Q().func_187214_a(TARGET_ID, Integer.valueOf(-1));
        }

        @Nullable
        public EntityLivingBase getUser() {
            return this.resolve(USER_ID);
        }

        @Nullable
        public EntityLivingBase getTarget() {
            return this.resolve(TARGET_ID);
        }

        @Nullable
        private EntityLivingBase resolve(DataParameter<Integer> key) {
            // Looked up again on every call, so the result tracks whichever entity currently has
            // that id in this world.
            Entity e = this.field_70170_p.func_73045_a(this.func_184212_Q().func_187225_a(key).intValue());
            return e instanceof EntityLivingBase ? (EntityLivingBase) e : null;
        }
    }
}
