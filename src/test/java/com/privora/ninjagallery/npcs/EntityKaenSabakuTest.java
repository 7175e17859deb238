/*
 * Checks that Kaen spawns with three scorch orbs, whose IDs are stored in the tag of the item in
 * her main hand. Each orb shot uses up one orb. Up close she stands still for eight ticks and then
 * fires one blast that costs 60 and clears every orb, both from the tag and from the world.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.minecraft.nbt.NBTTagCompound;

public class EntityKaenSabakuTest extends NpcGame {
    @Test
    public void scorchOrbsOrbShotsAndTheWindUpBlast() {
        EntityKaenSabaku k = NpcWorld.spawn(new EntityKaenSabaku(g.world), 10.5, 0.5);
        // The tag reference is kept and read again later, so the asserts track changes to the held
        // item's tag.
        NBTTagCompound tag = k.func_184614_ca().func_77978_p();
        assertEquals(3, tag.func_74759_k("SpawnedBallsId").length);
        assertEquals(3, NpcWorld.casts(k, "shakuton.orb").size());

        assertTrue(NpcWorld.tickUntil(() -> k.func_70638_az() == g.player, 200));
        assertEquals(1.2F, NpcWorld.casts(k, "shakuton.shoot").get(0).power, 0.0F);
        // One shot leaves two of the three orbs.
        assertEquals(2, NpcWorld.casts(k, "shakuton.orb").size());

        // up close he stops, winds up for eight ticks, and the blast takes every orb
        double chakra = k.getChakra();
        // Moves the player to 3 blocks from her along x.
        g.player.func_70634_a(k.field_70165_t - 3.0D, g.player.field_70163_u, k.field_70161_v);
        g.tick(8);
        assertTrue(NpcWorld.casts(k, "shakuton.blast").isEmpty());
        double x = k.field_70165_t;
        g.tick(1);
        assertEquals(1, NpcWorld.casts(k, "shakuton.blast").size());
        // Her x is unchanged across the blast tick, so she stands still while winding up.
        assertEquals(x, k.field_70165_t, 0.0D);
        assertEquals("the blast is paid once", chakra - 60.0D, k.getChakra(), 0.0D);
        // The blast empties the stored orb IDs as well as removing the orb entities.
        assertEquals(0, tag.func_74759_k("SpawnedBallsId").length);
        assertEquals(0, NpcWorld.casts(k, "shakuton.orb").size());
    }
}
