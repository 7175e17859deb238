/*
 * Checks that Doa applies buffs to himself as soon as he spawns: an attribute value of 4.5 and a
 * strength technique of power 10 for 120 chakra. Once he targets the player he casts mist at power
 * 5.25, gains a potion effect within 32 ticks, and has spent 80 more chakra by then.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.MobEffects;

public class EntityDoaTest extends NpcGame {
    @Test
    public void anArmouredBoilReleaseBrawlerWhoBuffsHimself() {
        EntityDoa d = NpcWorld.spawn(new EntityDoa(g.world), 3.5, 0.5);
        // steam armour's toughness (his armour is at its cap already), and Boil Release strength at once
        assertEquals(4.5D, d.func_110148_a(SharedMonsterAttributes.field_189429_h).func_111126_e(), 0.0D);
        assertEquals(10.0F, NpcWorld.casts(d, "futton.strength").get(0).power, 0.0F);
        assertEquals(24500.0D - 120.0D, d.getChakra(), 0.0D);

        assertTrue(NpcWorld.tickUntil(() -> d.func_70638_az() == g.player, 200));
        assertEquals(5.25F, NpcWorld.casts(d, "futton.mist").get(0).power, 0.0F);
        // Polls for at most 32 ticks for the effect to appear on him.
        assertTrue(NpcWorld.tickUntil(() -> d.func_70644_a(MobEffects.field_76420_g), 32));
        assertEquals(24500.0D - 120.0D - 80.0D, d.getChakra(), 0.0D);
    }
}
