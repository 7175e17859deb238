// Stand-in for Minecraft's PlayerList: the logged-in players.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class PlayerList {
    private final List<EntityPlayerMP> players = new ArrayList<>();

    /**
     * Ignores the server, unlike Minecraft's.
     */
    public PlayerList(MinecraftServer server) {}

    /** getPlayers */
    public List<EntityPlayerMP> func_181057_v() { return players; }
}
