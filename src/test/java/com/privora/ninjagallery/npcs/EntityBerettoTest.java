/*
 * Has the player hit Beretto from two blocks, then checks the target, the chokuto in its main hand
 * and a flame slice of power 1. After that, keptAway is used inside tickUntil conditions to
 * reposition the player on every poll. The player is held first at 7 blocks until a bakuton clone
 * appears, then at 12 blocks until a shadow clone summoned by Beretto exists. Chakra is checked
 * after the clone.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.item.ItemChokuto;

public class EntityBerettoTest extends NpcGame {
    @Test
    public void flameSliceUpCloseC4CloneAtMidRangeShadowClonesFarOff() {
        NpcWorld.playerAt(0.5, 0.5);
        EntityBeretto b = NpcWorld.spawn(new EntityBeretto(g.world), 2.5, 0.5);
        g.attack(b);
        g.tick(1);
        assertEquals(g.player, b.func_70638_az());
        assertEquals(ItemChokuto.block, b.func_184614_ca().func_77973_b());
        assertEquals(1.0F, NpcWorld.casts(b, "katon.flameslice").get(0).power, 0.0F);

        // the player keeps seven blocks off, then twelve
        assertTrue(NpcWorld.tickUntil(() -> keptAway(b, 7.0D) && !NpcWorld.casts(b, "bakuton.clone").isEmpty(), 400));
        assertEquals(7.5F, NpcWorld.casts(b, "bakuton.clone").get(0).power, 0.0F);
        // Only the clone's cost of 120 is counted here, so the flame slice must not lower chakra.
        assertEquals(35000.0D - 120.0D, b.getChakra(), 0.0D);

        assertTrue(NpcWorld.tickUntil(() -> keptAway(b, 12.0D) && !g.entities(EntityKageBunshin.EC.class).isEmpty(), 400));
        assertSame(b, g.entities(EntityKageBunshin.EC.class).get(0).getSummoner());
    }

    /** The player steps back to the distance from Beretto along x; always true. */
    private static boolean keptAway(EntityBeretto b, double d) {
        // The player is placed at Beretto's current x plus d, so each poll of tickUntil restores
        // the distance after Beretto moves.
        NpcWorld.playerAt(b.field_70165_t + d, b.field_70161_v);
        // Returning true makes each tickUntil condition depend only on the cast or entity check
        // after it.
        return true;
    }
}
