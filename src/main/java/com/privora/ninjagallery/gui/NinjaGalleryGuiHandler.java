package com.privora.ninjagallery.gui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * Builds the mod's screens by GUI id: the container on the server, the window on the client.
 * 201 is the Jashin scroll's screen; 7311 is the id GuiScrollWayOfJashin declares.
 */
public class NinjaGalleryGuiHandler implements IGuiHandler {

    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == GuiScrollWayOfJashinGui.GUIID) {
            return new GuiScrollWayOfJashinGui.GuiContainerMod(world, x, y, z, player);
        }
        if (id == GuiScrollWayOfJashin.GUIID) {
            return new GuiScrollWayOfJashin.Container(world, x, y, z, player);
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == GuiScrollWayOfJashinGui.GUIID) {
            return new GuiScrollWayOfJashinGui.GuiWindow(world, x, y, z, player);
        }
        if (id == GuiScrollWayOfJashin.GUIID) {
            return new GuiScrollWayOfJashin.Window(world, x, y, z, player);
        }
        return null;
    }
}
