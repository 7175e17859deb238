package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EntitiyDaichiMoroTest extends NpcGame {
    @Test
    public void castsEarthAndWindAtMidRange() {
        EntitiyDaichiMoro d = NpcWorld.spawn(new EntitiyDaichiMoro(g.world), 10.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> d.func_70638_az() == g.player, 200));
        g.tick(4);
        // one a tick, in the order of the code: Golem, then wind, then the earth techniques
        for (String t : new String[] {"doton.golem", "futon.vacuums", "futon.windblade", "doton.spears", "doton.sandwich"}) {
            assertEquals(t, 1, NpcWorld.casts(d, t).size());
        }
        assertEquals(4.0F, NpcWorld.casts(d, "doton.spears").get(0).power, 0.0F);
        assertEquals(14000.0D - 110 - 20 - 40 - 22 - 95, d.getChakra(), 0.0D);
        assertTrue(g.world.playedSounds.stream().anyMatch(s -> s.startsWith("narutomod:earthspears")));
        // everything is on its cooldown now
        g.tick(100);
        assertEquals(14000.0D - 287, d.getChakra(), 0.0D);
    }
}
