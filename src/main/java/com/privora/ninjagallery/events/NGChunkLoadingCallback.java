package com.privora.ninjagallery.events;

import java.util.List;

import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;

public class NGChunkLoadingCallback implements ForgeChunkManager.LoadingCallback {
	/**
	 * Tickets handed back when a world loads are released here: NGChunkLoader has no record of
	 * them, and its callers ask for new ones when they need a chunk loaded again.
	 */
	public void ticketsLoaded(List<ForgeChunkManager.Ticket> tickets, World world) {
		for (ForgeChunkManager.Ticket t : tickets) ForgeChunkManager.releaseTicket(t);
    }
}
