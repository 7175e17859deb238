/*
 * Gates a rare spawn with three checks, run cheapest first: the world must be at night, a
 * one-in-five random roll must pass, and no entity of the same class may be found in a box around
 * the spawn position.
 */
package com.privora.ninjagallery.spawning;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;

public final class RareSpawnHelper {
    private static final int RADIUS = 256;
    private static final int RANDOM_DENOM = 5;

    private static final boolean ALLOW_DAY = false;

    private RareSpawnHelper() {}

    public static boolean canSpawn(Entity entity) {
        long t = entity.field_70170_p.func_72820_D() % 24000L;
        // Time of day wraps at 24000, so a world time of 37000 gives 13000, which is not yet
        // night.
        boolean night = (t > 13000L && t < 23000L);
        if (!night) {
            return false;
        }

        if (entity.field_70170_p.field_73012_v.nextInt(RANDOM_DENOM) != 0) {
            return false;
        }

        BlockPos p = entity.func_180425_c();
        boolean noneSameNearby = entity.field_70170_p.func_72872_a(
                entity.getClass(),
                new AxisAlignedBB(p).func_186662_g(RADIUS)
        ).isEmpty();

        return noneSameNearby;
    }
}
