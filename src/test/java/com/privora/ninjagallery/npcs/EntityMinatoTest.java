/*
 * Tests Minato's Rasengan attack: the teleport behind the target, the cast, the return to where he
 * stood, and the 200-tick cooldown, including across a save and reload.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.privora.ninjagallery.ReleaseWorld;

import net.narutomod.potion.PotionParalysis;
import stubhost.JutsuEntity;

public class EntityMinatoTest extends NpcGame {
    @Test
    public void teleportsBehindTheTargetForARasenganAndComesBack() {
        NpcWorld.playerAt(0.5, 0.5);
        EntityMinato m = NpcWorld.spawn(new EntityMinato(g.world), 4.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> m.func_70638_az() == g.player, 200));

        List<JutsuEntity> rasengan = NpcWorld.casts(m, "rasengan");
        assertEquals(1, rasengan.size());
        assertEquals(3.0F, rasengan.get(0).power, 0.0F);
        // 35000 chakra minus the 120 the Rasengan costs.
        assertEquals(35000.0D - 120.0D, m.getChakra(), 0.0D);
        assertTrue(g.player.func_70644_a(PotionParalysis.potion));
        // behind the player, who looks along +z
        assertEquals(0.5D, m.field_70165_t, 1.0E-6D);
        // The player stands at z 0.5, so 0.7 behind him is z -0.2 at the player's x.
        assertEquals(0.5D - 0.7D, m.field_70161_v, 1.0E-6D);

        // Twenty ticks after the cast he is back at his spawn point.
        g.tick(20);
        assertEquals(4.5D, m.field_70165_t, 1.0E-6D);
        assertEquals(0.5D, m.field_70161_v, 1.0E-6D);
        // the cooldown (200 ticks) holds the next one back
        g.tick(150);
        // 170 ticks after the cast his chakra is still 34880, so no second Rasengan has come yet.
        assertEquals(35000.0D - 120.0D, m.getChakra(), 0.0D);
    }

    @Test
    public void aReloadKeepsThePendingReturnAndTheCooldownOfAnOldMinato() throws Exception {
        NpcWorld.playerAt(300.5, 300.5); // out of his sight while he ages
        EntityMinato m = NpcWorld.spawn(new EntityMinato(g.world), -195.5, 0.5);
        g.tick(300);
        NpcWorld.playerAt(-199.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> !NpcWorld.casts(m, "rasengan").isEmpty(), 200));
        // Reloading 5 ticks after the cast leaves 15 ticks of the pending return for the reloaded
        // copy to run.
        g.tick(5);
        EntityMinato n = ReleaseWorld.reload(m, EntityMinato::new);
        g.tick(15);
        assertEquals("back 20 ticks after the cast", -195.5D, n.field_70165_t, 1.0E-6D);
        // 5 plus 15 plus 170 is 190 ticks after the cast, still inside the cooldown, and the
        // window below reaches 220.
        g.tick(170);
        assertTrue(NpcWorld.casts(n, "rasengan").isEmpty());
        assertTrue("the next one 200 ticks after the cast", NpcWorld.tickUntil(() -> !NpcWorld.casts(n, "rasengan").isEmpty(), 30));
        // Removes the reloaded Minato so he does not act in the other tests of this class's game.
        n.func_70106_y();
    }
}
