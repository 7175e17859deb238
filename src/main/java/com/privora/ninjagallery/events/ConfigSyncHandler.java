/*
 * On each player login, and only on the server, sends that player one SyncConfigMessage built from
 * the JUTSU_DISPLAY_SHARINGAN_LOWER setting.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;
import com.privora.ninjagallery.network.NinjaGalleryNetwork;
import com.privora.ninjagallery.network.SyncConfigMessage;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public final class ConfigSyncHandler {

    /**
     * The method is not static, so an instance of this class must be registered on the event bus
     * for it to run.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player == null || event.player.field_70170_p == null) return;
        if (event.player.field_70170_p.field_72995_K) return;

        // The cast relies on the side check above: a server-side player is expected to be an
        // EntityPlayerMP.
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        // Server -> client sync for config entries we want consistent with the server.
        NinjaGalleryNetwork.INSTANCE.sendTo(
                new SyncConfigMessage(NinjaGalleryConfig.JUTSU_DISPLAY_SHARINGAN_LOWER),
                player
        );
    }
}
