// Stand-in for Minecraft's PathNavigate: no pathfinding; a mob walks straight at its goal.
package net.minecraft.pathfinding;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.World;

public class PathNavigate {
    private final EntityLiving entity;
    private Entity targetEntity;
    private double tx, ty, tz, speed;
    private boolean active;

    public PathNavigate(EntityLiving entity, World world) { this.entity = entity; }

    /** tryMoveToEntityLiving */
    public boolean func_75497_a(Entity e, double speed) {
        targetEntity = e;
        this.speed = speed;
        active = true;
        // Always true; Minecraft's returns false when no path exists.
        return true;
    }

    /** clearPath */
    public void func_75499_g() { active = false; targetEntity = null; }

    /** onUpdateNavigation: one step toward the goal, stopping within a block. */
    public void func_75501_e() {
        if (!active) return;
        if (targetEntity != null) {
            if (!targetEntity.func_70089_S()) { func_75499_g(); return; }
            tx = targetEntity.field_70165_t; ty = targetEntity.field_70163_u; tz = targetEntity.field_70161_v;
        }
        double dx = tx - entity.field_70165_t, dz = tz - entity.field_70161_v;
        double d = Math.sqrt(dx * dx + dz * dz);
        if (d < 1.0D) { func_75499_g(); return; }
        double step = Math.min(d, entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e() * speed);
        // Sets the position directly, ignoring blocks in the way, unlike Minecraft's, which steers
        // along a computed path.
        entity.func_70107_b(entity.field_70165_t + dx / d * step, entity.field_70163_u, entity.field_70161_v + dz / d * step);
        entity.field_70177_z = entity.field_70761_aq = (float) (Math.atan2(dz, dx) * 180.0D / Math.PI) - 90.0F;
    }
}
