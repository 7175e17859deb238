/*
 * Checks that Hiruzen at 10 blocks casts an earth wall and an earth dragon while standing still,
 * and then an Enma of power 1 and a big fireball of power 5.5. When the player kills him, the
 * player's inventory gets a summoning contract tagged enma.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemSummoningContract;

public class EntityHiruzenTest extends NpcGame {
    @Test
    public void earthWallAndDragonEnmaAndFireballAndThePlayerWhoKillsHimGetsTheContract() {
        EntityHiruzen h = NpcWorld.spawn(new EntityHiruzen(g.world), 10.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> h.func_70638_az() == g.player, 200));
        assertEquals(1, NpcWorld.casts(h, "doton.earthwall").size());
        assertEquals(1, NpcWorld.casts(h, "earth_dragon").size());
        // He stands still after the first casts, with the second pair following one tick later.
        assertTrue(h.isStandingStill());
        g.tick(1);
        assertEquals(1.0F, NpcWorld.casts(h, "enma").get(0).power, 0.0F);
        assertEquals(5.5F, NpcWorld.casts(h, "katon.bigfireball").get(0).power, 0.0F);

        // The player's attack attribute is raised to 100000 so that one attack kills him.
        g.player.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(100000.0D);
        g.attack(h);
        // The get fails if no contract is in the inventory, so a missing reward fails the test.
        ItemStack contract = g.player.field_71071_by.field_70462_a.stream()
                .filter(s -> s.func_77973_b() == ItemSummoningContract.block).findFirst().get();
        assertEquals("enma", contract.func_77978_p().func_74779_i("Type"));
    }
}
