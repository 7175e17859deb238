/*
 * Opens one shared channel and registers two message types on it, each with a numeric id taken
 * from registration order. A static flag makes repeated init calls do nothing.
 */
package com.privora.ninjagallery.network;

import com.privora.ninjagallery.keybind.KeyBindingJutsuDown;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/** Registers the mod's network channel and messages. */
public final class NinjaGalleryNetwork {

	public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("ninjagallery:net");
	private static boolean initialised;

	private NinjaGalleryNetwork() {}

	public static void init() {
		if (initialised) {
			return;
		}

		// Ids follow call order, so the key message gets 0 and the config message gets 1. Both
		// sides must register in this same order for the ids to match.
		int id = 0;
		INSTANCE.registerMessage(KeyBindingJutsuDown.KeyPressedHandler.class, KeyBindingJutsuDown.KeyPressedMessage.class, id++,
				Side.SERVER);
		INSTANCE.registerMessage(SyncConfigMessageHandler.class, SyncConfigMessage.class, id++, Side.CLIENT);

		initialised = true;
	}
}
