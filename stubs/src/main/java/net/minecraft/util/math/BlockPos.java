// Stand-in for Minecraft's BlockPos: only what ninjagallery calls.
package net.minecraft.util.math;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos(double x, double y, double z) { super(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z)); }

    public BlockPos(Entity e) { this(e.field_70165_t, e.field_70163_u, e.field_70161_v); }

    public BlockPos(Vec3d v) { this(v.field_72450_a, v.field_72448_b, v.field_72449_c); }

    /** add */
    public BlockPos func_177982_a(int dx, int dy, int dz) { return new BlockPos(func_177958_n() + dx, func_177956_o() + dy, func_177952_p() + dz); }

    /** up */
    public BlockPos func_177984_a() { return func_177982_a(0, 1, 0); }

    /** down */
    public BlockPos func_177977_b() { return func_177982_a(0, -1, 0); }

    /** offset(facing) */
    public BlockPos func_177972_a(EnumFacing f) { return func_177982_a(f.func_82601_c(), f.func_96559_d(), f.func_82599_e()); }

    /** toLong: 26 bits x, 12 bits y, 26 bits z. */
    public long func_177986_g() {
        return ((long) func_177958_n() & 0x3FFFFFFL) << 38 | ((long) func_177956_o() & 0xFFFL) << 26 | ((long) func_177952_p() & 0x3FFFFFFL);
    }

    /** fromLong */
    public static BlockPos func_177969_a(long v) {
        int x = (int) (v << 0 >> 38);
        int y = (int) (v << 26 >> 52);
        int z = (int) (v << 38 >> 38);
        return new BlockPos(x, y, z);
    }

    /** getAllInBoxMutable: every position in the box between two corners. */
    public static Iterable<BlockPos> func_177975_b(BlockPos a, BlockPos b) {
        // Builds a full list of new positions with z varying fastest; Minecraft's yields one
        // reused mutable position lazily, with x varying fastest.
        List<BlockPos> out = new ArrayList<>();
        for (int x = Math.min(a.func_177958_n(), b.func_177958_n()); x <= Math.max(a.func_177958_n(), b.func_177958_n()); x++)
            for (int y = Math.min(a.func_177956_o(), b.func_177956_o()); y <= Math.max(a.func_177956_o(), b.func_177956_o()); y++)
                for (int z = Math.min(a.func_177952_p(), b.func_177952_p()); z <= Math.max(a.func_177952_p(), b.func_177952_p()); z++)
                    out.add(new BlockPos(x, y, z));
        return out;
    }

}
