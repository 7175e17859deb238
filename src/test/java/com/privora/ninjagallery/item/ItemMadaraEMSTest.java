/*
 * Checks the MADARAEMS helmet, worn on the head for the whole class. Releasing jutsu key 2 raises
 * a partial Susanoo and mounts the player on it, which spends chakra. The switch key is taken only
 * while the player rides one: it replaces the Susanoo with a full-body one and spends more chakra.
 */
package com.privora.ninjagallery.item;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.entity.Entity;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.narutomod.Chakra;
import net.narutomod.entity.EntitySusanooSkeleton;
import stubhost.Game;

public class ItemMadaraEMSTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
        g.wear(ModItems.MADARAEMS, EntityEquipmentSlot.HEAD);
    }

    @Test
    public void releasingKey2RaisesASusanooAndTheSwitchKeyUpgradesIt() {
        // Not riding one, the switch key is left to others.
        assertFalse(g.switchKey(false));
        // Pressing key 2 does nothing by itself; the Susanoo appears only when the key is
        // released.
        g.jutsuKey(2, true);
        assertNull(g.player.func_184187_bx());
        g.jutsuKey(2, false);
        Entity first = g.player.func_184187_bx();
        assertTrue(first instanceof EntitySusanooSkeleton.EntityCustom);
        assertFalse(((EntitySusanooSkeleton.EntityCustom) first).isFullBody());
        double left = Chakra.pathway(g.player).getAmount();
        // Raising the Susanoo spends chakra, leaving less than PLAYER_DEFAULT_MAX.
        assertTrue(left < Chakra.PLAYER_DEFAULT_MAX);

        // While riding, both the press and the release of the switch key are taken, and the
        // upgrade shows after one tick.
        assertTrue(g.switchKey(true));
        assertTrue(g.switchKey(false));
        g.tick(1);
        Entity second = g.player.func_184187_bx();
        assertTrue(((EntitySusanooSkeleton.EntityCustom) second).isFullBody());
        assertTrue(Chakra.pathway(g.player).getAmount() < left);
        // The first Susanoo is gone from field_72996_f, so the upgrade replaces it rather than
        // stacking a second.
        assertFalse(g.world.field_72996_f.contains(first));
    }
}
