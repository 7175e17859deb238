/*
 * Checks that Kurapika ignores a nearby player until hurt, then throws his chains at the attacker,
 * and once close hits for a fixed amount while keeping that one cast.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import stubhost.JutsuEntity;

public class EntityKurapikaTest extends NpcGame {
    @Test
    public void throwsHisChainsAtWhoeverHurtsHimAndHitsWhenClose() {
        EntityKurapika k = NpcWorld.spawn(new EntityKurapika(g.world), 10.5, 0.5);
        // A hundred idle ticks with the player ten blocks off leave him without a target.
        g.tick(100);
        assertNull(k.func_70638_az());
        g.attack(k);
        g.tick(1);
        JutsuEntity chains = NpcWorld.casts(k, "chains").get(0);
        assertEquals(g.player.field_70165_t, chains.field_70165_t, 0.0D);
        // The chains entity's id is kept in the NBT of his main-hand item under chainsEntityId.
        assertEquals(chains.func_145782_y(), k.func_184614_ca().func_77978_p().func_74762_e("chainsEntityId"));

        g.player.func_70634_a(k.field_70165_t - 2.5D, g.player.field_70163_u, k.field_70161_v);
        float health = g.player.func_110143_aJ();
        // The loss must be exactly 17 points within 40 ticks, with no second chains cast.
        assertTrue(NpcWorld.tickUntil(() -> g.player.func_110143_aJ() == health - 17.0F, 40));
        assertEquals(1, NpcWorld.casts(k, "chains").size());
    }
}
