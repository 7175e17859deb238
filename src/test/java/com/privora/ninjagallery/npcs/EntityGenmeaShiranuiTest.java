/*
 * Checks that Genmea spawns holding the anbu sword, answers the player at 10 blocks with a vacuum
 * wave of power 2.5, and throws poison senbon one tick later.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.narutomod.item.ItemAnbuSword;

public class EntityGenmeaShiranuiTest extends NpcGame {
    @Test
    public void aSwordsmanWithVacuumWaveAndPoisonSenbon() {
        EntityGenmeaShiranui s = NpcWorld.spawn(new EntityGenmeaShiranui(g.world), 10.5, 0.5);
        assertEquals(ItemAnbuSword.block, s.func_184614_ca().func_77973_b());
        assertTrue(NpcWorld.tickUntil(() -> s.func_70638_az() == g.player, 200));
        assertEquals(2.5F, NpcWorld.casts(s, "futon.vacwave").get(0).power, 0.0F);
        // No senbon yet on the tick of the wave; the next tick brings exactly one.
        assertEquals(0, NpcWorld.casts(s, "poison_senbon").size());
        g.tick(1);
        assertEquals(1, NpcWorld.casts(s, "poison_senbon").size());
        // 18000 less 40 counts the chakra for both casts together.
        assertEquals(18000.0D - 40.0D, s.getChakra(), 0.0D);
    }
}
