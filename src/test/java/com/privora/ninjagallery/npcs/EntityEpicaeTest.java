/*
 * Runs two fights with Epicae. In the first, at 10 blocks, the order is a swamp pit under the
 * player, then a shadow imitation after a 200-tick lock, then two half-health clones, then swaps
 * that play a shunshin sound. In the second, the NPC is held at 30% health and the player at 4
 * blocks, giving a shadow circle, then intangibility with a chakra upkeep that ends later.
 * tickKeptAt and swaps are the shared helpers.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.privora.ninjagallery.entity.EntityShadowImitationField;

import net.minecraft.util.DamageSource;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.entity.EntityShadowImitation;
import stubhost.JutsuEntity;

public class EntityEpicaeTest extends NpcGame {
    /** Ticks once with the player kept the distance away from the NPC. */
    private static void tickKeptAt(EntityEpicae e, double distance) {
        // The player is set at the NPC's current x minus the distance before each tick, so the
        // range holds while the NPC moves.
        NpcWorld.playerAt(e.field_70165_t - distance, e.field_70161_v);
        g.tick(1);
    }

    private static int swaps() {
        // Each swap plays one sound starting with narutomod:shunshin, so the count of those sounds
        // is the number of swaps so far.
        return (int) g.world.playedSounds.stream().filter(s -> s.startsWith("narutomod:shunshin")).count();
    }

    @Test
    public void swampPitThenShadowImitationThenClonesAndSwaps() {
        EntityEpicae e = NpcWorld.spawn(new EntityEpicae(g.world), 0.5, 0.5);
        NpcWorld.playerAt(-9.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> e.func_70638_az() == g.player, 200));
        List<JutsuEntity> pit = NpcWorld.casts(e, "swamp_pit");
        assertEquals(1, pit.size());
        // The pit must lie within half a block of the player's x and at exactly the player's y.
        assertEquals("under the player's feet", g.player.field_70165_t, pit.get(0).field_70165_t, 0.5D);
        assertEquals(g.player.field_70163_u, pit.get(0).field_70163_u, 0.0D);
        assertEquals(28000.0D - 140.0D, e.getChakra(), 0.0D);

        // 199 ticks pass with nothing new, and the 200th tick below brings the imitation, which
        // pins the lock at 200 ticks.
        for (int i = 0; i < 199; i++) tickKeptAt(e, 10.0D);
        assertTrue("nothing during the swamp's lock", g.entities(EntityShadowImitation.EC.class).isEmpty());
        tickKeptAt(e, 10.0D);
        assertEquals(1, g.entities(EntityShadowImitation.EC.class).size());
        // 28000 - 140 - 80 = 27780, where 80 is the imitation's cost.
        assertEquals(28000.0D - 140.0D - 80.0D, e.getChakra(), 0.0D);
        g.entities(EntityShadowImitation.EC.class).get(0).func_70106_y(); // the player breaks free

        tickKeptAt(e, 10.0D);
        // Clones are filtered by summoner so that only this NPC's clones are counted.
        List<EntityKageBunshin.EC> clones = g.world.func_175644_a(EntityKageBunshin.EC.class, c -> c.getSummoner() == e);
        assertEquals(2, clones.size());
        // Each clone's max health is half the NPC's.
        assertEquals(e.func_110138_aP() / 2.0F, clones.get(0).func_110138_aP(), 0.0F);
        assertEquals(g.player, clones.get(0).func_70638_az());
        double chakra = e.getChakra();
        assertEquals(28000.0D - 140.0D - 80.0D - 120.0D, chakra, 0.0D);

        // Ticks at most 100 times, stopping at the first swap, which costs 40 chakra.
        for (int i = 0; i < 100 && swaps() == 0; i++) tickKeptAt(e, 10.0D);
        assertEquals(1, swaps());
        assertEquals(chakra - 40.0D, e.getChakra(), 0.0D);
        // a hit that lands swaps with a clone for free
        g.tick(10);
        chakra = e.getChakra();
        // Damage from the player triggers the second swap, and chakra stays where it was.
        e.func_70097_a(DamageSource.func_76365_a(g.player), 5.0F);
        assertEquals(2, swaps());
        assertEquals(chakra, e.getChakra(), 0.0D);
        e.func_70106_y();
    }

    @Test
    public void shadowCircleThenIntangibilityAtLowHealth() {
        NpcWorld.playerAt(300.5, 0.5); // out of its sight while it first ticks
        EntityEpicae e = NpcWorld.spawn(new EntityEpicae(g.world), 100.5, 0.5);
        g.tick(1);
        // Health is set to 30% of max once the NPC has ticked, so the low-health branch applies
        // when the player comes into sight.
        e.func_70606_j(e.func_110138_aP() * 0.3F);
        NpcWorld.playerAt(96.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> e.func_70638_az() == g.player, 200));
        List<EntityShadowImitationField.EC> circle = g.entities(EntityShadowImitationField.EC.class);
        assertEquals(1, circle.size());
        // Only the circle's 90 is spent, so it is cast instead of the pit.
        assertEquals(28000.0D - 90.0D, e.getChakra(), 0.0D);

        // 200 ticks at four blocks outlast the circle.
        for (int i = 0; i < 200; i++) tickKeptAt(e, 4.0D);
        assertFalse("the circle ends after ten seconds", circle.get(0).func_70089_S());
        // Waits up to 400 ticks for field_70145_X to be set, which the test treats as the start of
        // intangibility.
        for (int i = 0; i < 400 && !e.field_70145_X; i++) tickKeptAt(e, 4.0D);
        assertTrue(e.field_70145_X);
        assertTrue(e.func_82150_aj());
        float hp = e.func_110143_aJ();
        // Damage is refused while intangible, and health does not change.
        assertFalse(e.func_70097_a(DamageSource.func_76365_a(g.player), 10.0F));
        assertEquals(hp, e.func_110143_aJ(), 0.0F);
        double chakra = e.getChakra();
        tickKeptAt(e, 4.0D);
        // Intangibility costs 3 chakra per tick.
        assertEquals(chakra - 3.0D, e.getChakra(), 0.0D);

        // After 200 more ticks field_70145_X is clear and the same hit is accepted again.
        for (int i = 0; i < 200; i++) tickKeptAt(e, 4.0D);
        assertFalse(e.field_70145_X);
        assertTrue(e.func_70097_a(DamageSource.func_76365_a(g.player), 10.0F));
        e.func_70106_y();
    }
}
