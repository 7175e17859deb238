// Stand-in for Minecraft's EntityLookHelper: turns a mob's head to what it watches.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;

public class EntityLookHelper {
    private final EntityLiving entity;
    private Entity watched;

    public EntityLookHelper(EntityLiving entity) { this.entity = entity; }

    /** setLookPositionWithEntity */
    public void func_75651_a(Entity e, float deltaYaw, float deltaPitch) { watched = e; }

    /** onUpdateLook */
    public void func_75649_a() {
        if (watched == null) return;
        double dx = watched.field_70165_t - entity.field_70165_t, dz = watched.field_70161_v - entity.field_70161_v;
        // Snaps yaw at once, with no pitch; Minecraft turns at most deltaYaw per tick.
        entity.field_70759_as = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
        watched = null;
    }
}
