// Stand-in for the Naruto mod's Byakugan view overlay: the client's zoom, sent from the server.
package net.narutomod.gui.overlay;

import net.minecraft.entity.player.EntityPlayer;

public class OverlayByakuganView {
    /** The zoom each player's client shows. */
    public static final java.util.Map<EntityPlayer, Float> FOV = new java.util.WeakHashMap<>();

    /** From the server, the zoom goes to the player's client as a message, recorded with the delivered messages. */
    public static void sendCustomData(EntityPlayer player, boolean active, float fov) {
        if (!player.field_70170_p.field_72995_K) net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper.DELIVERED.add(
                "narutomod to CLIENT: OverlayByakuganView " + (active ? "zoom " + fov : "off") + " for " + player.func_70005_c_());
        if (active) FOV.put(player, fov);
        else FOV.remove(player);
    }
}
