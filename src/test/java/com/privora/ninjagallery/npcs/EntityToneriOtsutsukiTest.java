/*
 * Checks Toneri Otsutsuki's two health thresholds. At 80% of his maximum he switches to Tenseigan
 * Chakra Mode and casts the gold blast, then the chakra orbs. At 30% he casts the truth-seeking
 * balls. Each cast has a set power and chakra cost.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.narutomod.item.ItemSixPathSenjutsu;
import net.narutomod.item.ItemTenseigan;
import net.narutomod.item.ItemTenseiganChakraMode;

public class EntityToneriOtsutsukiTest extends NpcGame {
    @Test
    public void goldBlastAndOrbsAt80PercentTruthSeekingBallsAt30() {
        NpcWorld.playerAt(0.5, 0.5);
        EntityToneriOtsutsuki t = NpcWorld.spawn(new EntityToneriOtsutsuki(g.world), 4.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> t.func_70638_az() == g.player, 200));
        assertEquals(ItemTenseigan.helmet, t.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b());
        // At full health, targeting alone brings no gold blast.
        assertEquals(0, NpcWorld.casts(t, "tenseigan_chakra_mode.goldblast").size());

        // Health set to exactly 80% meets the threshold, and one tick puts on the chakra mode item
        // and the Tenseigan body and legs and casts the gold blast.
        t.func_70606_j(t.func_110138_aP() * 0.8F);
        g.tick(1);
        assertEquals(ItemTenseiganChakraMode.block, t.func_184614_ca().func_77973_b());
        assertEquals(ItemTenseigan.body, t.func_184582_a(EntityEquipmentSlot.CHEST).func_77973_b());
        assertEquals(ItemTenseigan.legs, t.func_184582_a(EntityEquipmentSlot.LEGS).func_77973_b());
        assertEquals(20.0F, NpcWorld.casts(t, "tenseigan_chakra_mode.goldblast").get(0).power, 0.0F);
        // The chakra orbs follow one tick after the gold blast.
        g.tick(1);
        assertEquals(35.0F, NpcWorld.casts(t, "tenseigan_chakra_mode.chakraorbs").get(0).power, 0.0F);
        // 100 and 150 for the two casts leave 49750.
        assertEquals(50000.0D - 100.0D - 150.0D, t.getChakra(), 0.0D);

        // At 30% his off hand takes the Six Path Senjutsu item, and the shot costs another 100,
        // leaving 49650.
        t.func_70606_j(t.func_110138_aP() * 0.3F);
        g.tick(1);
        assertEquals(ItemSixPathSenjutsu.block, t.func_184592_cb().func_77973_b());
        assertEquals(40.0F, NpcWorld.casts(t, "sixpath_senjutsu.shoot").get(0).power, 0.0F);
        assertEquals(50000.0D - 100.0D - 150.0D - 100.0D, t.getChakra(), 0.0D);
    }
}
