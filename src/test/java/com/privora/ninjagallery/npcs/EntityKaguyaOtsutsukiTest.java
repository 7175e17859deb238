/*
 * Drives a Kaguya Otsutsuki NPC against the test player and checks her attack order, her range
 * limit and how she scales incoming damage. The first test follows one bone shot, then the Eighty
 * Gods cast, then two direct hits. The second puts the player fifty blocks away and checks that
 * only a drop to a tenth of her health brings out a cast.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import net.minecraft.util.DamageSource;
import net.narutomod.item.ItemAshBones;
import net.narutomod.item.ItemKekkeiMora;
import stubhost.JutsuEntity;

public class EntityKaguyaOtsutsukiTest extends NpcGame {
    @Test
    public void ashBoneThenEightyGodsAfterTheGapAndDamageDividedByTheScale() {
        NpcWorld.playerAt(0.5, 0.5);
        EntityKaguyaOtsutsuki k = NpcWorld.spawn(new EntityKaguyaOtsutsuki(g.world), 12.5, 0.5);
        assertEquals(ItemKekkeiMora.block, k.func_184614_ca().func_77973_b());
        assertTrue(NpcWorld.tickUntil(() -> k.func_70638_az() == g.player, 200));
        // Her age when she first targets the player marks the bone shot, and the Eighty Gods
        // timing below is measured from it.
        int shot = k.field_70173_aa;
        List<ItemAshBones.EntityArrowCustom> bones = g.world.func_175644_a(ItemAshBones.EntityArrowCustom.class, a -> a.field_70250_c == k);
        assertEquals(1, bones.size());
        float health = g.player.func_110143_aJ();
        assertTrue(NpcWorld.tickUntil(() -> !bones.get(0).func_70089_S(), 10));
        assertTrue("the bone hit", g.player.func_110143_aJ() < health);

        assertTrue(NpcWorld.tickUntil(() -> !NpcWorld.casts(k, "kekkei_mora.eightygods").isEmpty(), 200));
        // The Eighty Gods comes exactly 140 ticks after the bone shot, not merely some time later.
        assertEquals(shot + 140, k.field_70173_aa);
        assertEquals(5.0F, NpcWorld.casts(k, "kekkei_mora.eightygods").get(0).power, 0.0F);

        // DAMAGE_SCALE 2.5 in NPC_Balance.cfg; a hit never does less than 0.1
        float hp = k.func_110143_aJ();
        // 100 divided by 2.5 gives the 40 points checked next.
        k.func_70097_a(DamageSource.field_76377_j, 100.0F);
        assertEquals(hp - 40.0F, k.func_110143_aJ(), 1.0E-3F);
        // 0.01 divided by 2.5 is 0.004, which is below the floor, so the hit costs 0.1 and the
        // total loss is 40.1.
        k.func_70097_a(DamageSource.field_76377_j, 0.01F);
        assertEquals(hp - 40.1F, k.func_110143_aJ(), 1.0E-3F);
    }

    @Test
    public void pastFortyEightBlocksOnlyTheBigBallAndOnlyAtATenthOfHerHealth() {
        // With the player at x 0.5 and Kaguya at x 50.5, they are fifty blocks apart.
        NpcWorld.playerAt(0.5, 40.5);
        EntityKaguyaOtsutsuki k = NpcWorld.spawn(new EntityKaguyaOtsutsuki(g.world), 50.5, 40.5);
        assertTrue(NpcWorld.tickUntil(() -> k.func_70638_az() == g.player, 200));
        assertTrue(g.world.func_175644_a(JutsuEntity.class, j -> j.caster == k).isEmpty());
        assertTrue(g.world.func_175644_a(ItemAshBones.EntityArrowCustom.class, a -> a.field_70250_c == k).isEmpty());
        // Setting her health to exactly a tenth of its maximum is enough, and one tick later the
        // big ball is out at power 1.
        k.func_70606_j(k.func_110138_aP() * 0.1F);
        g.tick(1);
        assertEquals(1.0F, NpcWorld.casts(k, "kekkei_mora.bigball").get(0).power, 0.0F);
    }
}
