package com.privora.ninjagallery.events;

import java.util.List;

import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;

public class NGChunkLoadingCallback implements ForgeChunkManager.LoadingCallback {
	/**
	 * Tickets handed back when a world loads are left untouched here, and NGChunkLoader has no
	 * record of them.
	 */
	public void ticketsLoaded(List<ForgeChunkManager.Ticket> tickets, World world) {
    }
}
