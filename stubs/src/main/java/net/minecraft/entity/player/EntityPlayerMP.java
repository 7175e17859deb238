// Stand-in for Minecraft's server-side player.
package net.minecraft.entity.player;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.WorldServer;

/** One process holds one player object for both sides, so it is also the client's player. */
public class EntityPlayerMP extends net.minecraft.client.entity.AbstractClientPlayer {
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);

    public EntityPlayerMP(WorldServer world, String name) { super(world, name); }

    /** getServerWorld */
    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }

    /** getAdvancements */
    public PlayerAdvancements func_192039_O() { return advancements; }
}
