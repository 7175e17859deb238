// Stand-in for Minecraft's GlStateManager: only what ninjagallery calls.
package net.minecraft.client.renderer;

/**
 * Keeps the few switches a text frame can report (blend, depth, lighting, colour, matrix depth);
 * transforms are not computed.
 */
public class GlStateManager {
    static boolean blend;
    static boolean depthTest = true;
    static boolean depthMask = true;
    static boolean lighting = true;
    static int matrixDepth;
    static final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    public enum SourceFactor { SRC_ALPHA }

    public enum DestFactor { ONE_MINUS_SRC_ALPHA }

    /** Push matrix. */
    public static void func_179094_E() { matrixDepth++; }

    /** Pop matrix. */
    public static void func_179121_F() {
        if (matrixDepth == 0) throw new IllegalStateException("matrix stack underflow");
        matrixDepth--;
    }

    /** Translate. */
    public static void func_179109_b(float x, float y, float z) {}

    /** Rotate by an angle in degrees about an axis. */
    public static void func_179114_b(float angle, float x, float y, float z) {}

    /** Scale. */
    public static void func_179152_a(float x, float y, float z) {}

    /** Enable blend. */
    public static void func_179147_l() { blend = true; }

    /** Disable blend. */
    public static void func_179084_k() { blend = false; }

    /** Blend function. */
    public static void func_187401_a(SourceFactor src, DestFactor dst) {}

    /** Depth mask. */
    public static void func_179132_a(boolean flag) { depthMask = flag; }

    /** Enable depth test. */
    public static void func_179126_j() { depthTest = true; }

    /** Disable depth test. */
    public static void func_179097_i() { depthTest = false; }

    /** Enable lighting. */
    public static void func_179145_e() { lighting = true; }

    /** Disable lighting. */
    public static void func_179140_f() { lighting = false; }

    /** Colour. */
    public static void func_179131_c(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }
}
