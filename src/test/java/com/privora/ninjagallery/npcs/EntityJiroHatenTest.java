/*
 * Checks that Jiro, at 19 blocks, casts a water bomb of power 1.2, waits 20 ticks before a water
 * stream of power 8.5, and uses acid spit within 60 ticks once within 4 blocks of the player.
 * Chakra is checked after all three.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.narutomod.entity.EntityWaterStream;

public class EntityJiroHatenTest extends NpcGame {
    @Test
    public void waterBombAndBulletAtMidRangeAcidUpClose() {
        EntityJiroHaten j = NpcWorld.spawn(new EntityJiroHaten(g.world), 19.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> j.func_70638_az() == g.player, 200));
        assertEquals(1.2F, NpcWorld.casts(j, "suiton.waterbomb").get(0).power, 0.0F);
        // twenty ticks between any two of his techniques
        g.tick(19);
        assertTrue(g.entities(EntityWaterStream.EC.class).isEmpty());
        g.tick(1);
        // The stream appears on exactly the 20th tick after the bomb.
        assertEquals(8.5F, g.entities(EntityWaterStream.EC.class).get(0).power, 0.0F);
        assertTrue(NpcWorld.tickUntil(() -> !NpcWorld.casts(j, "suiton.acidspit").isEmpty(), 60));
        // A squared distance under 16 means within 4 blocks.
        assertTrue(j.func_70068_e(g.player) < 16.0D);
        // 30 + 10 + 25 = 65 spent in all.
        assertEquals(8000.0D - 30 - 10 - 25, j.getChakra(), 0.0D);
    }
}
