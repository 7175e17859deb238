// Stand-in for Minecraft's RenderHelper: only what ninjagallery calls.
package net.minecraft.client.renderer;

public class RenderHelper {
    /** Standard item lighting: turns lighting back on. */
    public static void func_74519_b() { GlStateManager.func_179145_e(); }
}
