// Stand-in for LWJGL's GL11: only what ninjagallery calls.
package org.lwjgl.opengl;

import net.minecraft.client.renderer.GlStateManager;

public class GL11 {
    /** Set the current colour (kept by the GlStateManager stand-in). */
    public static void glColor4f(float r, float g, float b, float a) {
        GlStateManager.func_179131_c(r, g, b, a);
    }
}
