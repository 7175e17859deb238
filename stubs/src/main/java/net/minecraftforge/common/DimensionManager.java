// Stand-in for Forge's DimensionManager: the server's worlds by dimension id.
package net.minecraftforge.common;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class DimensionManager {
    /** The world of a dimension; the stand-in has dimension 0 only. */
    public static WorldServer getWorld(int id) {
        MinecraftServer s = FMLCommonHandler.instance().getMinecraftServerInstance();
        return s == null || id != 0 ? null : s.func_71218_a(0);
    }
}
