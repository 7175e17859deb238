/*
 * Checks that Reika Hoseki, once she targets the player, casts her four crystal jutsus together,
 * fires the ray a second time ten ticks later and pays chakra for each cast.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EntityReikaHosekiTest extends NpcGame {
    @Test
    public void crystalArmourDoubleRayPrisonAndThorns() {
        EntityReikaHoseki r = NpcWorld.spawn(new EntityReikaHoseki(g.world), 5.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> r.func_70638_az() == g.player, 200));
        for (String t : new String[] {"shoton.armor", "shoton.ray", "shoton.prison", "shoton.thorns"}) {
            assertEquals(t, 1, NpcWorld.casts(r, t).size());
        }
        // After nine ticks there is still one ray, and the tenth tick brings the second.
        g.tick(9);
        assertEquals(1, NpcWorld.casts(r, "shoton.ray").size());
        g.tick(1);
        assertEquals(2, NpcWorld.casts(r, "shoton.ray").size());
        // Five costs totalling 117 leave 17883.
        assertEquals(18000.0D - 35 - 22 - 28 - 10 - 22, r.getChakra(), 0.0D);
    }
}
