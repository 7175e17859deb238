/*
 * Checks that NGChunkLoader keeps one Forge chunk ticket per key. Key a forces a villager's chunk
 * and then chunk (7, 7), and key b forces chunk (7, 7), giving two tickets. After a is released,
 * only b's ticket and chunk remain. A repeated release of the same key changes nothing.
 */
package com.privora.ninjagallery.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.UUID;

import com.privora.ninjagallery.NinjaGalleryMain;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.math.ChunkPos;
import net.minecraftforge.common.ForgeChunkManager;
import stubhost.Game;

public class NGChunkLoaderTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void holdsOneTicketPerKeyUntilReleased() throws Exception {
        Game g = Game.start(tmp.getRoot(), false, Collections.emptyList());
        // The start registered the mod's loading callback, so the first request is granted.
        assertTrue(ForgeChunkManager.hasCallback(NinjaGalleryMain.instance));
        EntityVillager v = new EntityVillager(g.world);
        // At x -20.5 and z 35.5 the villager is in chunk (floor(-20.5/16), floor(35.5/16)) = (-2,
        // 2), the chunk asserted below.
        v.func_70012_b(-20.5D, 65.0D, 35.5D, 0.0F, 0.0F);
        g.world.func_72838_d(v);
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();

        NGChunkLoader.forceEntity(a, g.world, v);
        NGChunkLoader.forceChunk(a, g.world, 7, 7);
        NGChunkLoader.forceChunk(b, g.world, 7, 7);
        // Three requests give two tickets: a's second request adds none.
        assertEquals(2, ForgeChunkManager.TICKETS.size());
        ForgeChunkManager.Ticket t = ForgeChunkManager.TICKETS.get(0);
        assertSame(v, t.getEntity());
        // a's ticket holds the villager and only the villager's chunk.
        assertEquals(Collections.singleton(new ChunkPos(-2, 2)), t.getChunkList());
        assertTrue(NGChunkLoader.isForced(a) && NGChunkLoader.isForced(b));

        NGChunkLoader.release(a);
        // Releasing a key a second time is harmless.
        NGChunkLoader.release(a);
        assertFalse(NGChunkLoader.isForced(a));
        assertEquals(1, ForgeChunkManager.TICKETS.size());
        // With a released, the world's only forced chunk is b's (7, 7).
        assertEquals(Collections.singleton(new ChunkPos(7, 7)), ForgeChunkManager.getPersistentChunksFor(g.world));
    }
}
