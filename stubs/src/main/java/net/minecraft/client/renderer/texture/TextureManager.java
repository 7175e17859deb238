// Stand-in for Minecraft's TextureManager: only what ninjagallery calls. Loads no textures.
package net.minecraft.client.renderer.texture;

import net.minecraft.client.renderer.FrameLog;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    /** Bind a texture: records its name. */
    public void func_110577_a(ResourceLocation texture) {
        bound = texture;
        FrameLog.add("texture " + texture);
    }

}
