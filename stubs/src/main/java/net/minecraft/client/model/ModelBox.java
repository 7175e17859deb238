// Stand-in for Minecraft's ModelBox: only what ninjagallery calls.
package net.minecraft.client.model;

import net.minecraft.client.renderer.FrameLog;

/** A box of a model part: corner, size, texture offset, inflation and mirror flag. */
public class ModelBox {
    private final int u, v;
    private final float x, y, z;
    private final int dx, dy, dz;
    private final float delta;
    private final boolean mirror;

    public ModelBox(ModelRenderer renderer, int texU, int texV, float x, float y, float z, int dx, int dy, int dz,
            float delta, boolean mirror) {
        this.u = texU;
        this.v = texV;
        this.x = x;
        this.y = y;
        this.z = z;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.delta = delta;
        this.mirror = mirror;
    }

    /** Draws the box: records it. */
    void render(float scale) {
        FrameLog.add("box " + this);
    }

    public String toString() {
        return dx + "x" + dy + "x" + dz + " at (" + x + ", " + y + ", " + z + ") uv " + u + "," + v
                + (delta != 0.0F ? " inflate " + delta : "") + (mirror ? " mirrored" : "");
    }
}
