/*
 * Checks that once Hayato targets the player, his shadow clone has trapped the player in a water
 * prison and he has cast a shark, with total chakra inside a range. The next tick brings a water
 * bullet for 18 more chakra, and the prison then pulls the player back to its own x.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.entity.EntityWaterPrison;
import net.narutomod.entity.EntityWaterStream;
import stubhost.JutsuEntity;

public class EntityHayatoKenshinTest extends NpcGame {
    @Test
    public void hisCloneWaterPrisonsTheTargetAndHeCastsSharkAndWaterBullet() {
        EntityHayatoKenshin h = NpcWorld.spawn(new EntityHayatoKenshin(g.world), 10.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> h.func_70638_az() == g.player, 200));
        // The clone found is the first shadow clone in the world; its summoner is checked to be
        // him.
        EntityKageBunshin.EC clone = g.entities(EntityKageBunshin.EC.class).get(0);
        assertEquals(h, clone.getSummoner());
        assertTrue(EntityWaterPrison.isEntityTrapped(g.player));
        JutsuEntity prison = g.entities(EntityWaterPrison.EC.class).get(0);
        // The prison's caster is the clone, not Hayato.
        assertEquals(clone, prison.caster);
        assertEquals(1, NpcWorld.casts(h, "suiton_shark").size());
        double spent = 9000.0D - h.getChakra();
        // The spent total must lie between 220 + 140 + 234 = 594 and 220 + 140 + 338 = 698, since
        // the third cost varies from 0.9 to 1.3 times 260.
        assertTrue(spent + "", spent >= 220 + 140 + 260 * 0.9 && spent <= 220 + 140 + 260 * 1.3);

        g.tick(1);
        assertEquals(h, g.entities(EntityWaterStream.EC.class).get(0).caster);
        // A tolerance of 1e-6 absorbs rounding from the fractional cost above.
        assertEquals(spent + 18.0D, 9000.0D - h.getChakra(), 1.0E-6D);
        // the prison holds the player where it caught him
        g.player.func_70634_a(g.player.field_70165_t - 3.0D, g.player.field_70163_u, g.player.field_70161_v);
        g.tick(1);
        // One tick after being moved 3 blocks, the player is back at the prison's x.
        assertEquals(prison.field_70165_t, g.player.field_70165_t, 0.0D);
    }
}
