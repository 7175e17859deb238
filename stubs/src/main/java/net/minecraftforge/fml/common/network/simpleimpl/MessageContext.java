// Stand-in for FML's MessageContext: which side a message arrived on, and from which player.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final Side side;
    private final NetHandlerPlayServer netHandler;

    public MessageContext(Side side) { this(side, null); }

    public MessageContext(Side side, NetHandlerPlayServer netHandler) {
        this.side = side;
        this.netHandler = netHandler;
    }

    public NetHandlerPlayServer getServerHandler() { return netHandler; }
}
