/*
 * Spawns three Roberuto NPCs at z = 0.5, 100.5 and 200.5 so they cannot see each other. For each
 * one, the player is held at a fixed x distance for 400 ticks while every jutsu entity it casts is
 * collected by name, in first-seen order. At 20 blocks the list holds rays, the vacuum wave and
 * the fireball; at 12 it holds the whole mid-range set; at 4 it holds only the close techniques.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubhost.JutsuEntity;

public class EntitiyRoberutoTest extends NpcGame {
    @Test
    public void castsItsFourElementsByDistance() {
        EntitiyRoberuto far = NpcWorld.spawn(new EntitiyRoberuto(g.world), 0.5, 0.5);
        assertEquals(Arrays.asList("shoton.ray", "shoton.ray", "futon.vacwave", "katon.greatfireball"), castsKeptAt(far, 20.0D));
        // 17000 less two rays at 22 each and 30 each for the vacuum wave and the fireball gives
        // 17000 - 44 - 60 = 16896.
        assertEquals(17000.0D - 2 * 22.0D - 30.0D - 30.0D, far.getChakra(), 0.0D);

        EntitiyRoberuto mid = NpcWorld.spawn(new EntitiyRoberuto(g.world), 0.5, 100.5);
        assertEquals(Arrays.asList("shoton.ray", "shoton.ray", "futon.vacwave", "katon.greatfireball", "futon.windblade",
                "doton.spears", "doton.swamppit", "shoton.prison", "shoton.thorns", "doton.earthwall", "doton.golem"), castsKeptAt(mid, 12.0D));

        EntitiyRoberuto close = NpcWorld.spawn(new EntitiyRoberuto(g.world), 0.5, 200.5);
        assertEquals(Arrays.asList("shoton.thorns", "doton.earthwall", "doton.golem"), castsKeptAt(close, 4.0D));
    }

    /** What he casts in 400 ticks from targeting the player, who keeps the distance from him. */
    private static List<String> castsKeptAt(EntitiyRoberuto r, double distance) {
        List<JutsuEntity> seen = new ArrayList<>();
        // The player is placed behind the NPC along x before targeting starts, so the distance
        // holds from the first tick.
        NpcWorld.playerAt(r.field_70165_t - distance, r.field_70161_v);
        assertTrue(NpcWorld.tickUntil(() -> r.func_70638_az() == g.player, 200));
        for (int i = 0; i < 400; i++) {
            // The scan runs before each tick and skips entities already in the list, so each cast
            // is named once even while it lives for many ticks; anything spawned by the 400th tick
            // is not collected.
            for (JutsuEntity j : g.entities(JutsuEntity.class)) if (j.caster == r && !seen.contains(j)) seen.add(j);
            // The NPC can move, so the player is put back at the same offset from its current
            // position every tick.
            NpcWorld.playerAt(r.field_70165_t - distance, r.field_70161_v);
            g.tick(1);
        }
        // The NPC is removed so that it stops casting before the next one is spawned and tested.
        r.func_70106_y();
        List<String> names = new ArrayList<>();
        for (JutsuEntity j : seen) names.add(j.technique);
        return names;
    }
}
