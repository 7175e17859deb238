/*
 * Checks what happens to a tailed beast when its jinchuriki dies. The beast is spawned where the
 * player stood and the player loses its tails. NGChunkLoader forces the beast's chunk through one
 * Forge ticket for UNLEASHED_TAILED_BEAST_TIME ticks. After that the ticket is dropped, the beast
 * stays while a player is near, and it and its timer are removed once nobody is. Both tests share
 * one Game started once, so state left by one is seen by the other, and the second restores it in
 * finally.
 */
package com.privora.ninjagallery.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.util.DamageSource;
import net.minecraft.util.math.ChunkPos;
import net.minecraftforge.common.ForgeChunkManager;
import net.narutomod.entity.EntityBijuManager;
import net.narutomod.entity.EntityTailedBeast;
import stubhost.Game;

public class UnleashedTailedBeastHandlerTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    /** Makes the logged-in player a jinchuriki by the host's command, then kills them (PlayerRevive downs them first). */
    static void jinchurikiDies(int tails) {
        g.server.getCommandManager().executeCommand(g.player, "/jinchuriki " + tails);
        while (g.player.func_70089_S()) g.player.func_70097_a(DamageSource.field_76380_i, 1000.0F);
    }

    @Test
    public void deadJinchurikiFreesTheBeastWhichStaysLoadedThenLeavesOnceNobodyIsNear() {
        // The player stands at 40.5, 40.5, so the beast appears there, in chunk (2, 2) because
        // 40.5 / 16 is 2.53, floored to 2.
        g.player.func_70634_a(40.5D, g.player.field_70163_u, 40.5D);
        jinchurikiDies(9);
        List<EntityTailedBeast.Base> beasts = g.entities(EntityTailedBeast.Base.class);
        assertEquals(1, beasts.size());
        EntityTailedBeast.Base beast = beasts.get(0);
        assertEquals(9, beast.getTails());
        assertEquals(40.5D, beast.field_70165_t, 1e-6D);
        assertEquals(0, EntityBijuManager.getTails(g.player));
        UUID id = beast.func_110124_au();
        // The chunk is forced under the beast's UUID, which is what the later checks look up.
        assertTrue(NGChunkLoader.isForced(id));
        ForgeChunkManager.Ticket t = ForgeChunkManager.TICKETS.get(0);
        assertSame(beast, t.getEntity());
        assertEquals(Collections.singleton(new ChunkPos(2, 2)), t.getChunkList());

        g.respawn();
        // After exactly UNLEASHED_TAILED_BEAST_TIME ticks the chunk is still forced, and only the
        // next tick releases it, so the timer ends strictly after that count.
        g.tick(NinjaGalleryConfig.UNLEASHED_TAILED_BEAST_TIME);
        assertTrue(NGChunkLoader.isForced(id));
        g.tick(1);
        // Time is up: the chunk is let go, but the beast stays while the respawned player is within 64 blocks.
        assertFalse(NGChunkLoader.isForced(id));
        assertTrue(ForgeChunkManager.TICKETS.isEmpty());
        g.tick(5);
        assertTrue(beast.func_70089_S());
        // The timer entry outlives the ticket, so the handler keeps watching the beast for nearby
        // players.
        assertTrue(UnleashedTailedBeastHandler.getTimers().containsKey(id));

        // Moving to x 110.5 puts the player 70 blocks from the beast at 40.5, beyond the 64-block
        // range.
        g.player.func_70634_a(110.5D, g.player.field_70163_u, 40.5D);
        g.tick(1);
        assertFalse(beast.func_70089_S());
        assertTrue(UnleashedTailedBeastHandler.getTimers().isEmpty());
    }

    @Test
    public void withTheSettingOffNothingIsFreed() {
        // The setting is a shared static, so it is switched back in finally even if an assertion
        // fails.
        NinjaGalleryConfig.UNLEASH_TAILED_BEAST_ON_DEATH = false;
        try {
            jinchurikiDies(1);
            // With the setting off, the player keeps the one tail the command gave.
            assertEquals(1, EntityBijuManager.getTails(g.player));
            assertTrue(g.entities(EntityTailedBeast.Base.class).isEmpty());
            assertTrue(UnleashedTailedBeastHandler.getTimers().isEmpty());
            assertTrue(ForgeChunkManager.TICKETS.isEmpty());
        } finally {
            NinjaGalleryConfig.UNLEASH_TAILED_BEAST_ON_DEATH = true;
            g.respawn();
            // the respawned player is the same player, still the one-tail's jinchuriki
            EntityBijuManager.revokeJinchurikiByTails(1);
        }
    }
}
