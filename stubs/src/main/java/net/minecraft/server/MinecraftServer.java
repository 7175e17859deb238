// Stand-in for Minecraft's server: one world (dimension 0), its players, and the tick.
package net.minecraft.server;

import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer {
    public WorldServer[] field_71305_c;
    private final PlayerList playerList = new PlayerList(this);
    private final net.minecraft.command.ServerCommandManager commandManager = new net.minecraft.command.ServerCommandManager(this);

    /**
     * Holds one world, and the dimension lookup ignores its argument; Minecraft's server keeps one
     * world per dimension.
     */
    public MinecraftServer() { field_71305_c = new WorldServer[] { new WorldServer(this) }; }

    public net.minecraft.command.ServerCommandManager getCommandManager() { return commandManager; }

    /** getPlayerList */
    public PlayerList func_184103_al() { return playerList; }

    /** getWorld(dimension) */
    public WorldServer func_71218_a(int dim) { return field_71305_c[0]; }

    /** One server tick: ServerTickEvent START, each world, ServerTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer w : field_71305_c) w.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
