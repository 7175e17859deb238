/*
 * Tests Urudo Roesu's shadow clone tactic: the clone takes 70% of his chakra, pins the player with
 * Shadow Imitation, and is gone 400 ticks after the cast. The second test checks that the clone's
 * end and the 600-tick wait for the next clone survive a save and reload of an older boss.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.privora.ninjagallery.ReleaseWorld;

import net.narutomod.Chakra;
import net.narutomod.PlayerInput;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.entity.EntityShadowImitation;

public class EntityUrudoRoesuTest extends NpcGame {
    @Test
    public void aCloneTakingHisChakraPinsTheTargetWithShadowImitation() {
        EntityUrudoRoesu u = NpcWorld.spawn(new EntityUrudoRoesu(g.world), 5.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> u.func_70638_az() == g.player, 200));
        EntityKageBunshin.EC clone = g.entities(EntityKageBunshin.EC.class).get(0);
        assertEquals(u, clone.getSummoner());
        assertEquals(200.0F, clone.func_110143_aJ(), 0.0F);
        // His chakra after the 50 spent is 19950, so the clone holds 13965 and he keeps 5985.
        assertEquals((20000.0D - 50.0D) * 0.7D, Chakra.pathway(clone).getAmount(), 1.0E-6D);
        assertEquals((20000.0D - 50.0D) * 0.3D, u.getChakra(), 1.0E-6D);

        // The next tick brings the Shadow Imitation with the clone's AI switched off, and one tick
        // later the player's input is halted.
        g.tick(1);
        assertEquals(1, g.entities(EntityShadowImitation.EC.class).size());
        assertTrue(clone.func_175446_cd());
        g.tick(1);
        assertTrue(PlayerInput.Hook.isHalted(g.player));
        // the clone is gone 400 ticks after the cast, and the player is free
        g.tick(400);
        assertTrue(!clone.func_70089_S());
        g.tick(2);
        // Two ticks after the clone dies, the player's input is no longer halted.
        assertTrue(!PlayerInput.Hook.isHalted(g.player));
    }

    @Test
    public void aReloadedOldBossKeepsHisCloneTimers() throws Exception {
        // Saves the player's position to restore at the end, because the class's tests share one
        // game.
        double px = g.player.field_70165_t, pz = g.player.field_70161_v;
        NpcWorld.playerAt(300.5, 300.5); // out of his sight while he ages
        EntityUrudoRoesu u = NpcWorld.spawn(new EntityUrudoRoesu(g.world), -194.5, 0.5);
        g.tick(300);
        // This puts the player five blocks from Urudo on x.
        NpcWorld.playerAt(-199.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> !clonesOf(u).isEmpty(), 200));
        EntityKageBunshin.EC clone = clonesOf(u).get(0);
        g.tick(10); // the clone casts on the first of these ticks
        // The reload comes about ten ticks after the cast, so 385 ticks later the clone is still
        // alive, and it must die within 10 more, at the 400 mark.
        EntityUrudoRoesu n = ReleaseWorld.reload(u, EntityUrudoRoesu::new);
        g.tick(385);
        assertTrue(clone.func_70089_S());
        assertTrue("gone 400 ticks after the cast", NpcWorld.tickUntil(() -> !clone.func_70089_S(), 10));
        // After 190 more ticks he has no living clone, and the window below covers the 600-tick
        // mark.
        g.tick(190);
        assertTrue(clonesOf(n).isEmpty());
        assertTrue("the next clone 600 ticks after the last", NpcWorld.tickUntil(() -> !clonesOf(n).isEmpty(), 20));
        clonesOf(n).get(0).func_70106_y();
        n.func_70106_y();
        NpcWorld.playerAt(px, pz);
    }

    /**
     * Lists the living shadow clones whose summoner is this exact Urudo instance, so the old
     * instance's clones and dead clones are left out.
     */
    private static List<EntityKageBunshin.EC> clonesOf(EntityUrudoRoesu u) {
        return g.world.func_175644_a(EntityKageBunshin.EC.class, c -> c.getSummoner() == u && c.func_70089_S());
    }
}
