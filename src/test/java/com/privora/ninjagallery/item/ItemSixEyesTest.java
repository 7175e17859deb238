/*
 * Drives the six-eyes headgear through one shared game: each test starts from the state wear()
 * builds, then holds jutsu key 1 or 2, advances ticks and checks flight, health and chakra. The
 * game is started once for the whole class, so wear() must undo whatever the previous test left
 * behind. It releases both keys, empties the inventory, sets health back to 20, refills chakra and
 * puts the eyes on again. The static chakra pathway is fetched again on every setup and read by
 * the tests afterwards.
 */
package com.privora.ninjagallery.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.narutomod.Chakra;
import stubhost.Game;

public class ItemSixEyesTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;
    static Chakra.Pathway chakra;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    /** Fresh eyes on a healthy player with full chakra, both keys up. */
    @Before
    public void wear() {
        g.jutsuKey(1, false);
        g.jutsuKey(2, false);
        g.player.field_71071_by.field_70462_a.clear();
        g.player.func_70606_j(20.0F);
        chakra = Chakra.pathway(g.player);
        // Passes the gap between amount and maximum, zero or negative, to bring the pool back to
        // full; the spent checks later take 1000 as that full pool.
        chakra.consume(chakra.getAmount() - chakra.getMax());
        g.wear(ModItems.SIXEYES, EntityEquipmentSlot.HEAD);
        // A few ticks let the worn eyes take effect before any key is pressed.
        g.tick(3);
    }

    @Test
    public void infinityHeldBlocksDamageAndGivesFlightUntilChakraRunsOutWithPartOfTheSpendBack() {
        g.jutsuKey(1, true);
        g.tick(10);
        assertTrue(g.player.field_71075_bZ.field_75101_c && g.player.field_71075_bZ.field_75100_b);
        assertFalse(g.player.func_70097_a(DamageSource.field_76377_j, 5.0F));
        assertEquals(20.0F, g.player.func_110143_aJ(), 0.0F);
        // 4.44 a tick for 10 ticks, less what comes back: about a tenth of each tick's drop.
        double spent = 1000.0D - chakra.getAmount();
        // The window proves both sides: above 90% of 44.4 means the cost was really paid, below
        // 41.4 means at least 3 came back. For example, 40.0 spent passes.
        assertTrue(spent > 0.9D * 44.4D && spent < 44.4D - 3.0D);

        // 300 more ticks at about 4 a tick drain far more than what is left, so chakra ends below
        // one tick's cost and the technique must stop.
        g.tick(300);
        assertTrue(chakra.getAmount() < 4.44D);
        assertFalse(g.player.field_71075_bZ.field_75101_c || g.player.field_71075_bZ.field_75100_b);
        assertTrue(g.player.func_70097_a(DamageSource.field_76377_j, 5.0F));
        // With the barrier gone, the 5 points land: 20 - 5 = 15.
        assertEquals(15.0F, g.player.func_110143_aJ(), 0.0F);
    }

    @Test
    public void reverseCursedTechniqueHealsEveryTenTicksAtARisingCost() {
        // Takes health from 20 down to 10 before key 2 is held.
        g.player.func_70097_a(DamageSource.field_76377_j, 10.0F);
        g.jutsuKey(2, true);
        // Healing lands only on the tenth tick: after 9 ticks health is unchanged, and one more
        // tick adds 3.
        g.tick(9);
        assertEquals(10.0F, g.player.func_110143_aJ(), 0.0F);
        g.tick(1);
        assertEquals(13.0F, g.player.func_110143_aJ(), 0.0F);
        double firstTen = 1000.0D - chakra.getAmount();
        g.tick(10);
        assertEquals(16.0F, g.player.func_110143_aJ(), 0.0F);
        // The second ten ticks must cost more than the first ten: (total spent - firstTen) >
        // firstTen.
        assertTrue(1000.0D - chakra.getAmount() - firstTen > firstTen);
    }

    @Test
    public void takingTheEyesOffEndsInfinity() {
        g.jutsuKey(1, true);
        g.tick(2);
        ItemStack eyes = g.player.func_184582_a(EntityEquipmentSlot.HEAD);
        // Empties the head slot and keeps the eyes in the main inventory, so the player still has
        // them but no longer wears them.
        g.player.func_184201_a(EntityEquipmentSlot.HEAD, ItemStack.field_190927_a);
        g.player.field_71071_by.func_70441_a(eyes);
        // One tick is enough for flight to be switched off once the eyes leave the head.
        g.tick(1);
        assertFalse(g.player.field_71075_bZ.field_75101_c);
        g.tick(3);
        assertTrue(g.player.func_70097_a(DamageSource.field_76377_j, 5.0F));
    }
}
