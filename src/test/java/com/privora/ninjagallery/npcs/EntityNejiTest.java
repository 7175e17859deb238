/*
 * Checks Neji's Byakugan gear, his answer to an attack with the Eight Trigrams and Kaiten, and the
 * configured chance that he drops his Byakugan.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.DamageSource;
import net.narutomod.entity.EntityHakkeshoKeiten;
import net.narutomod.item.ItemByakugan;

public class EntityNejiTest extends NpcGame {
    @Test
    public void trigramsAirPalmAndKaitenWhenHurt() {
        EntityNeji n = NpcWorld.spawn(new EntityNeji(g.world), 5.5, 0.5);
        assertEquals(ItemByakugan.helmet, n.func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b());
        float health = g.player.func_110143_aJ();
        g.attack(n);
        g.tick(1);
        assertEquals(1, NpcWorld.casts(n, "eight_trigrams").size());
        assertTrue(g.player.func_110143_aJ() < health);
        // 34000 chakra minus 150 and 86 leaves 33764.
        assertEquals(34000.0D - 150.0D - 86.0D, n.getChakra(), 0.0D);
        assertFalse(n.func_184218_aH());

        // One generic hit of half his maximum health puts him on a Hakkesho Keiten entity one tick
        // later.
        n.func_70097_a(DamageSource.field_76377_j, n.func_110138_aP() * 0.5F);
        g.tick(1);
        assertTrue(n.func_184187_bx() instanceof EntityHakkeshoKeiten.EntityCustom);
    }

    @Test
    public void dropsHisByakuganAtTheConfiguredChance() {
        // Chance 0 runs first, so the item dropped in the 1.0 run cannot be seen as a drop in the
        // 0 run.
        for (double chance : new double[] {0.0D, 1.0D}) {
            NinjaGalleryConfig.BYAKUGAN_DROP_CHANCE_NEJI = chance;
            EntityNeji n = NpcWorld.spawn(new EntityNeji(g.world), -20.5, 0.5);
            // A 100000 player-caused hit kills him so the drop roll runs, and the world is checked
            // without a tick.
            n.func_70097_a(DamageSource.func_76365_a(g.player), 100000.0F);
            boolean dropped = g.entities(EntityItem.class).stream().anyMatch(i -> i.func_92059_d().func_77973_b() == ItemByakugan.helmet);
            assertEquals(chance > 0.0D, dropped);
        }
    }
}
