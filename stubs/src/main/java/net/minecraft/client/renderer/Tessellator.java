// Stand-in for Minecraft's Tessellator: only what ninjagallery calls.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();

    /** The one tessellator. */
    public static Tessellator func_178181_a() { return INSTANCE; }

    /** Its buffer. */
    public BufferBuilder func_178180_c() { return buffer; }

    /** Draw: records the batch (mode, format, vertex count) and empties the buffer. */
    public void func_78381_a() { buffer.finish(); }
}
