/*
 * Checks that Rock Lee opens the third gate without being provoked and holds it, then opens
 * further gates as hits bring his health down.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.minecraft.util.DamageSource;
import net.narutomod.item.ItemEightGates;

public class EntityRockLeeTest extends NpcGame {
    @Test
    public void opensTheEightGatesAsHisHealthFalls() {
        EntityRockLee l = NpcWorld.spawn(new EntityRockLee(g.world), 10.5, 0.5);
        ItemEightGates.RangedItem gates = (ItemEightGates.RangedItem) ItemEightGates.block;
        // The gate level is read from his main-hand Eight Gates item.
        assertTrue(NpcWorld.tickUntil(() -> gates.getGateOpened(l.func_184614_ca()) == 3.0F, 200));
        g.tick(100);
        assertEquals(3.0F, gates.getGateOpened(l.func_184614_ca()), 0.0F);
        assertTrue(!l.func_184587_cr());

        // A fifth of his maximum health brings gate 4 within 100 ticks, and a further two fifths
        // bring gate 6 within 400.
        l.func_70097_a(DamageSource.field_76377_j, l.func_110138_aP() * 0.2F);
        assertTrue(NpcWorld.tickUntil(() -> gates.getGateOpened(l.func_184614_ca()) == 4.0F, 100));
        l.func_70097_a(DamageSource.field_76377_j, l.func_110138_aP() * 0.4F);
        assertTrue(NpcWorld.tickUntil(() -> gates.getGateOpened(l.func_184614_ca()) == 6.0F, 400));
        // from the sixth gate a hit loses a point
        float health = l.func_110143_aJ();
        l.func_70097_a(DamageSource.func_76365_a(g.player), 1.0F);
        // His health must be unchanged to the exact float.
        assertEquals(health, l.func_110143_aJ(), 0.0F);
    }
}
