// Stand-in for Minecraft's MathHelper: only what ninjagallery calls.
package net.minecraft.util.math;

/**
 * Trigonometry here is exact; Minecraft's sin and cos read a lookup table, and its atan2 is
 * approximated.
 */
public class MathHelper {
    /** clamp(int) */
    public static int func_76125_a(int v, int min, int max) { return v < min ? min : (v > max ? max : v); }

    /** clamp(float) */
    public static float func_76131_a(float v, float min, float max) { return v < min ? min : (v > max ? max : v); }

    /** sin */
    public static float func_76126_a(float v) { return (float) Math.sin(v); }

    /** cos */
    public static float func_76134_b(float v) { return (float) Math.cos(v); }

    /** floor */
    public static int func_76128_c(double v) { return (int) Math.floor(v); }

    /** sqrt(float) */
    public static float func_76129_c(float v) { return (float) Math.sqrt(v); }

    /** sqrt(double) */
    public static float func_76133_a(double v) { return (float) Math.sqrt(v); }

    /** atan2 */
    public static double func_181159_b(double y, double x) { return Math.atan2(y, x); }

    /** wrapDegrees(float): into [-180, 180). */
    public static float func_76142_g(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

}
