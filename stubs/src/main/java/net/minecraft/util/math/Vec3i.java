// Stand-in for Minecraft's Vec3i: an integer position.
package net.minecraft.util.math;

public class Vec3i {
    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** getX */
    public int func_177958_n() { return x; }

    /** getY */
    public int func_177956_o() { return y; }

    /** getZ */
    public int func_177952_p() { return z; }

    /** distanceSq(x, y, z) */
    public double func_177957_d(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceSq(Vec3i) */
    public double func_177951_i(Vec3i o) { return func_177957_d(o.x, o.y, o.z); }

    public boolean equals(Object o) {
        return o instanceof Vec3i && ((Vec3i) o).x == x && ((Vec3i) o).y == y && ((Vec3i) o).z == z;
    }

    public int hashCode() { return (y + z * 31) * 31 + x; }

    public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
