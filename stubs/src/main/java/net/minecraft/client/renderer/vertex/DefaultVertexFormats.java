// Stand-in for Minecraft's DefaultVertexFormats: only what ninjagallery calls.
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    /** Position, texture, colour. */
    public static final VertexFormat field_181709_i = new VertexFormat("POSITION_TEX_COLOR");
}
