// Stand-in for FML's SimpleNetworkWrapper: delivers each message in-process, written to a real
// ByteBuf by toBytes, read into a fresh instance by fromBytes, then handed to the handler
// registered for the receiving side.
package net.minecraftforge.fml.common.network.simpleimpl;

import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<String, IMessageHandler<IMessage, IMessage>> handlers = new HashMap<>();
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    /** Stand-in helper: each message delivered, "channel to SIDE: Message bytes", in order. */
    public static final java.util.List<String> DELIVERED = new java.util.ArrayList<>();
    /** The player whose client sends to the server (the launcher sets it). */
    public static EntityPlayerMP clientPlayer;

    public SimpleNetworkWrapper(String name) { this.name = name; }

    public String getName() { return name; }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler,
                                                                              Class<REQ> message, int discriminator, Side side) {
        try {
            handlers.put(message.getName() + "@" + side, (IMessageHandler<IMessage, IMessage>) handler.getDeclaredConstructor().newInstance());
            discriminators.put(message, discriminator);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isRegistered(Class<?> message, Side side) { return handlers.containsKey(message.getName() + "@" + side); }

    /** Server to one client. */
    public void sendTo(IMessage message, EntityPlayerMP player) { deliver(message, Side.CLIENT, player); }

    /** Client to server. */
    public void sendToServer(IMessage message) { stubhost.ClientThread.send(() -> deliver(message, Side.SERVER, clientPlayer)); }

    private void deliver(IMessage message, Side side, EntityPlayerMP player) {
        IMessageHandler<IMessage, IMessage> h = handlers.get(message.getClass().getName() + "@" + side);
        if (h == null) throw new IllegalStateException("No " + side + " handler for " + message.getClass().getName() + " on " + name);
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        DELIVERED.add(name + " to " + side + ": " + message.getClass().getSimpleName() + " " + io.netty.buffer.ByteBufUtil.hexDump(buf));
        IMessage copy;
        try {
            copy = message.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        copy.fromBytes(buf);
        IMessage reply = h.onMessage(copy, new MessageContext(side, player == null ? null : player.field_71135_a));
        if (reply != null) deliver(reply, side == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
    }
}
