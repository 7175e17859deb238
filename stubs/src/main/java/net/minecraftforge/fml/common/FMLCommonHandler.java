// Stand-in for FML's FMLCommonHandler: the running server.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private MinecraftServer server;
    /**
     * This field is settable and starts as SERVER, while FML's getSide reports the real physical
     * side.
     */
    private Side side = Side.SERVER;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public MinecraftServer getMinecraftServerInstance() { return server; }

    public void setMinecraftServerInstance(MinecraftServer s) { server = s; }

    public Side getSide() { return side; }

    public void setSide(Side s) { side = s; }
}
