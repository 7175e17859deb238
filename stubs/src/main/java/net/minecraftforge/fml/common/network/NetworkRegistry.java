// Stand-in for FML's NetworkRegistry: channels and GUI handlers. Both sides live in one process,
// so opening a GUI makes the server element (the player's open container) and the client element
// (the open screen) at once.
package net.minecraftforge.fml.common.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> guiHandlers = new HashMap<>();
    public final Map<String, SimpleNetworkWrapper> channels = new LinkedHashMap<>();
    /** The last client screen opened through a GUI handler, for the client view. */
    public Object openClientGui;

    public SimpleNetworkWrapper newSimpleChannel(String name) {
        SimpleNetworkWrapper w = new SimpleNetworkWrapper(name);
        channels.put(name, w);
        return w;
    }

    public void registerGuiHandler(Object mod, IGuiHandler handler) { guiHandlers.put(mod, handler); }

    public IGuiHandler getGuiHandler(Object mod) { return guiHandlers.get(mod); }

    public void openGui(EntityPlayer player, Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler h = guiHandlers.get(mod);
        if (h == null) return;
        Object server = h.getServerGuiElement(id, player, world, x, y, z);
        if (server instanceof Container) player.field_71070_bA = (Container) server;
        openClientGui = h.getClientGuiElement(id, player, world, x, y, z);
        if (net.minecraftforge.fml.common.FMLCommonHandler.instance().getSide() == net.minecraftforge.fml.relauncher.Side.CLIENT
                && openClientGui instanceof net.minecraft.client.gui.GuiScreen) {
            net.minecraft.client.Minecraft.func_71410_x().displayGuiScreen((net.minecraft.client.gui.GuiScreen) openClientGui);
        }
    }
}
