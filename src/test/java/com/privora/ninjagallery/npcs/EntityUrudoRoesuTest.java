package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.narutomod.Chakra;
import net.narutomod.PlayerInput;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.entity.EntityShadowImitation;

public class EntityUrudoRoesuTest extends NpcGame {
    @Test
    public void aCloneTakingHisChakraPinsTheTargetWithShadowImitation() {
        EntityUrudoRoesu u = NpcWorld.spawn(new EntityUrudoRoesu(g.world), 5.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> u.func_70638_az() == g.player, 200));
        EntityKageBunshin.EC clone = g.entities(EntityKageBunshin.EC.class).get(0);
        assertEquals(u, clone.getSummoner());
        assertEquals(200.0F, clone.func_110143_aJ(), 0.0F);
        assertEquals((20000.0D - 50.0D) * 0.7D, Chakra.pathway(clone).getAmount(), 1.0E-6D);
        assertEquals((20000.0D - 50.0D) * 0.3D, u.getChakra(), 1.0E-6D);

        g.tick(1);
        assertEquals(1, g.entities(EntityShadowImitation.EC.class).size());
        assertTrue(clone.func_175446_cd());
        g.tick(1);
        assertTrue(PlayerInput.Hook.isHalted(g.player));
        // the clone is gone 400 ticks after the cast, and the player is free
        g.tick(400);
        assertTrue(!clone.func_70089_S());
        g.tick(2);
        assertTrue(!PlayerInput.Hook.isHalted(g.player));
    }
}
