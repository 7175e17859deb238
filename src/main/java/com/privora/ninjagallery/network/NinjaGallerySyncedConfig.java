package com.privora.ninjagallery.network;

/** Config values received from the server. */
public final class NinjaGallerySyncedConfig {

    /**
     * Holds only static state. The flag stays false until the first sync message is handled.
     */
    private NinjaGallerySyncedConfig() {
    }

    /** Set on the client from {@link SyncConfigMessage}. */
    public static boolean JUTSU_DISPLAY_SHARINGAN_LOWER = false;
}
