// Stand-in for the Naruto mod's Byakugan view overlay: the client's zoom, sent from the server.
package net.narutomod.gui.overlay;

import net.minecraft.entity.player.EntityPlayer;

public class OverlayByakuganView {
    /** The zoom each player's client shows. */
    public static final java.util.Map<EntityPlayer, Float> FOV = new java.util.WeakHashMap<>();

    public static void sendCustomData(EntityPlayer player, boolean active, float fov) {
        if (active) FOV.put(player, fov);
        else FOV.remove(player);
    }
}
