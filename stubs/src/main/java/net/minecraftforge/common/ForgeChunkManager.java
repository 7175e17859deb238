// Stand-in for Forge's ForgeChunkManager: tickets that keep chunks loaded; a mod needs a loading
// callback before it may ask for one.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;

public class ForgeChunkManager {
    public enum Type { NORMAL, ENTITY }

    public interface LoadingCallback {
        void ticketsLoaded(List<Ticket> tickets, World world);
    }

    public static class Ticket {
        private final Object mod;
        private final World world;
        private final Type type;
        private Entity entity;
        private final Set<ChunkPos> chunks = new LinkedHashSet<>();

        Ticket(Object mod, World world, Type type) { this.mod = mod; this.world = world; this.type = type; }

        public void bindEntity(Entity e) { if (type == Type.ENTITY) entity = e; }

        public Entity getEntity() { return entity; }

        public Type getType() { return type; }

        public World world() { return world; }

        public Set<ChunkPos> getChunkList() { return chunks; }
    }

    private static final Map<Object, LoadingCallback> CALLBACKS = new HashMap<>();
    /** Every ticket held, in the order asked for. */
    public static final List<Ticket> TICKETS = new ArrayList<>();

    public static void setForcedChunkLoadingCallback(Object mod, LoadingCallback callback) { CALLBACKS.put(mod, callback); }

    public static boolean hasCallback(Object mod) { return CALLBACKS.containsKey(mod); }

    /** A new ticket, or null (with a message) when the mod has no loading callback. */
    public static Ticket requestTicket(Object mod, World world, Type type) {
        if (!CALLBACKS.containsKey(mod)) {
            System.out.println("[ForgeChunkManager] The mod " + mod + " attempted to allocate a chunkloading ticket but has no callback registered");
            return null;
        }
        Ticket t = new Ticket(mod, world, type);
        TICKETS.add(t);
        return t;
    }

    public static void forceChunk(Ticket ticket, ChunkPos chunk) {
        if (ticket != null && TICKETS.contains(ticket)) ticket.chunks.add(chunk);
    }

    public static void releaseTicket(Ticket ticket) {
        if (ticket != null) {
            ticket.chunks.clear();
            TICKETS.remove(ticket);
        }
    }

    /** The chunks some ticket in this world keeps loaded. */
    public static Set<ChunkPos> getPersistentChunksFor(World world) {
        Set<ChunkPos> out = new LinkedHashSet<>();
        for (Ticket t : TICKETS) if (t.world == world) out.addAll(t.chunks);
        return out;
    }
}
