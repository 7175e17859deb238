/*
 * Common-side lifecycle hooks: preInit initialises NinjaGalleryNetwork, and init puts a
 * ShadowBindingReviveBridge instance on the Forge event bus.
 */
package com.privora.ninjagallery;

import com.privora.ninjagallery.events.ShadowBindingReviveBridge;
import com.privora.ninjagallery.network.NinjaGalleryNetwork;

import net.minecraftforge.common.MinecraftForge;

public class CommonProxy {

    public void preInit() {
        NinjaGalleryNetwork.init();
    }

    public void init() {
        MinecraftForge.EVENT_BUS.register(new ShadowBindingReviveBridge());
    }
}
