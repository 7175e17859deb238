// Stand-in for Minecraft's Gui: only what ninjagallery calls.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.FrameLog;

public class Gui {
    /** Z level of what this draws. */
    public float field_73735_i;

    /**
     * Draw a textured rectangle (x, y, width, height) from (u, v) on a texture of the given size:
     * records it.
     */
    public static void func_146110_a(int x, int y, float u, float v, int width, int height, float textureWidth,
            float textureHeight) {
        FrameLog.add("rect " + width + "x" + height + " at " + x + "," + y + " uv " + u + "," + v + " of "
                + textureWidth + "x" + textureHeight);
    }
}
