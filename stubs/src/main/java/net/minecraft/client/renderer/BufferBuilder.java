// Stand-in for Minecraft's BufferBuilder: only what ninjagallery calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Counts the vertices between begin and draw; the values themselves are not kept. */
public class BufferBuilder {
    private boolean drawing;
    private int mode;
    private VertexFormat format;
    private int vertexCount;

    /** Begin a batch in a GL mode (7 = quads) and vertex format. */
    public void func_181668_a(int glMode, VertexFormat format) {
        if (drawing) throw new IllegalStateException("Already building!");
        this.drawing = true;
        this.mode = glMode;
        this.format = format;
        this.vertexCount = 0;
    }

    /** Position. */
    public BufferBuilder func_181662_b(double x, double y, double z) { return this; }

    /** Texture coordinates. */
    public BufferBuilder func_187315_a(double u, double v) { return this; }

    /** Colour. */
    public BufferBuilder func_181666_a(float r, float g, float b, float a) { return this; }

    /** End of one vertex. */
    public void func_181675_d() {
        if (!drawing) throw new IllegalStateException("Not building!");
        vertexCount++;
    }

    void finish() {
        if (!drawing) throw new IllegalStateException("Not building!");
        drawing = false;
        FrameLog.add("draw " + modeName(mode) + " " + format + " " + vertexCount + " vertices");
    }

    private static String modeName(int mode) {
        switch (mode) {
            case 1: return "LINES";
            case 4: return "TRIANGLES";
            case 7: return "QUADS";
            default: return "MODE_" + mode;
        }
    }
}
