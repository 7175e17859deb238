// Stand-in for Minecraft's TextureManager: only what ninjagallery calls. Loads no textures; records
// each one bound, and a missing one as the host logs it.
package net.minecraft.client.renderer.texture;

import net.minecraft.client.renderer.FrameLog;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    /** Bind a texture: records its name, and says so when it is not on the class path. */
    public void func_110577_a(ResourceLocation texture) {
        bound = texture;
        FrameLog.add("texture " + texture);
        String file = "assets/" + texture.func_110624_b() + "/" + texture.func_110623_a();
        if (Thread.currentThread().getContextClassLoader().getResource(file) == null) FrameLog.add("missing " + file);
    }

}
