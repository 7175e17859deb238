/*
 * Keeps chunks loaded through Forge chunk tickets, holding one ticket per caller-chosen UUID key
 * in a concurrent map. forceEntity and forceChunk each request a ticket, force one chunk and
 * record the ticket under the key. release removes the ticket and releases it, and isForced
 * reports whether a key holds one. Both force methods ignore a key that already holds a ticket, so
 * a caller must release before forcing again under the same key.
 */
package com.privora.ninjagallery.events;

import com.privora.ninjagallery.NinjaGalleryMain;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ForgeChunkManager;

public final class NGChunkLoader {
    private NGChunkLoader() {}

    private static final Map<UUID, ForgeChunkManager.Ticket> TICKETS = new ConcurrentHashMap<>();

    public static void forceEntity(UUID clientKey, WorldServer world, Entity e) {
        if (clientKey == null || world == null || e == null) return;
        // Returning here keeps a second call with the same key from requesting a ticket that the
        // map could not hold, since put would replace the first one.
        if (TICKETS.containsKey(clientKey)) return;

        ForgeChunkManager.Ticket t = ForgeChunkManager.requestTicket(NinjaGalleryMain.instance, world, ForgeChunkManager.Type.ENTITY);
        // A null ticket means Forge refused the request, so nothing is recorded and the key stays
        // free for a later attempt.
        if (t == null) return;

        t.bindEntity(e);
        ForgeChunkManager.forceChunk(t, new ChunkPos(e.field_70176_ah, e.field_70164_aj));
        TICKETS.put(clientKey, t);
    }

    public static void forceChunk(UUID clientKey, WorldServer world, int chunkX, int chunkZ) {
        if (clientKey == null || world == null) return;
        if (TICKETS.containsKey(clientKey)) return;

        ForgeChunkManager.Ticket t = ForgeChunkManager.requestTicket(NinjaGalleryMain.instance, world, ForgeChunkManager.Type.NORMAL);
        if (t == null) return;

        ForgeChunkManager.forceChunk(t, new ChunkPos(chunkX, chunkZ));
        TICKETS.put(clientKey, t);
    }

    public static void release(UUID clientKey) {
        ForgeChunkManager.Ticket t = TICKETS.remove(clientKey);
        // A key with no ticket, or one already released, ends here with nothing to do, so repeated
        // release calls are harmless.
        if (t != null) ForgeChunkManager.releaseTicket(t);
    }

    public static boolean isForced(UUID clientKey) {
        return TICKETS.containsKey(clientKey);
    }
}
