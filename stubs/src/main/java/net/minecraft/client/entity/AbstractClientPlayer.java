// Stand-in for Minecraft's AbstractClientPlayer: only what ninjagallery calls.
package net.minecraft.client.entity;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/** A player as the client sees it, with a skin type ("default" or "slim") and a skin texture. */
public abstract class AbstractClientPlayer extends net.minecraft.entity.player.EntityPlayer {
    private String skinType = "default";
    private ResourceLocation skin = new ResourceLocation("skins/default.png");

    public AbstractClientPlayer(World world, String name) {
        super(world, name);
    }

    /** The skin type: "default" or "slim". */
    public String func_175154_l() { return skinType; }

    /** The skin texture. */
    public ResourceLocation func_110306_p() { return skin; }

    /** Stand-in helper: set the skin type and texture. */
    public void setSkin(String type, ResourceLocation texture) {
        this.skinType = type;
        this.skin = texture;
    }
}
