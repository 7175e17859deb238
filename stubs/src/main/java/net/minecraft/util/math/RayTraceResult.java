// Stand-in for Minecraft's RayTraceResult: what a ray hit.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public enum Type { MISS, BLOCK, ENTITY }

    private final BlockPos blockPos;
    public Type field_72313_a;
    public EnumFacing field_178784_b;
    public Vec3d field_72307_f;
    public Entity field_72308_g;

    public RayTraceResult(Type type, Vec3d hit, EnumFacing side, BlockPos pos) {
        field_72313_a = type; field_72307_f = hit; field_178784_b = side; blockPos = pos;
    }

    public RayTraceResult(Vec3d hit, EnumFacing side, BlockPos pos) { this(Type.BLOCK, hit, side, pos); }

    public RayTraceResult(Vec3d hit, EnumFacing side) { this(Type.BLOCK, hit, side, BlockPos.field_177992_a); }

    public RayTraceResult(Entity e) { this(e, new Vec3d(e.field_70165_t, e.field_70163_u, e.field_70161_v)); }

    public RayTraceResult(Entity e, Vec3d hit) {
        // An entity hit gets the origin as its block position in this stub; Minecraft's leaves
        // that position null.
        this(Type.ENTITY, hit, null, BlockPos.field_177992_a);
        field_72308_g = e;
    }

    /** getBlockPos */
    public BlockPos func_178782_a() { return blockPos; }
}
