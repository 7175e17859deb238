/*
 * Tests charging a clone for Sage Mode. The player, holding a snake-type senjutsu scroll in slot
 * 1, looks at their own clone and taps jutsu key 1; the clone is flagged ng_sage_charging, seated
 * on a sit platform and chunk-loaded by a ticket. When the charge ends, Sage Mode starts, and the
 * clone, platform, ticket and queue entry are gone. If Sage Mode is already on, the clone waits,
 * flagged ready, until a press after Sage Mode ends. Before each test the world is cleared, the
 * scroll reset and Sage Mode turned off, and all tests share one game.
 */
package com.privora.ninjagallery.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.ForgeChunkManager;
import net.narutomod.entity.EntityKageBunshin;
import net.narutomod.item.ItemNinjutsu;
import net.narutomod.item.ItemSenjutsu;
import stubhost.Game;

public class SageCloneChargeHandlerTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;
    /**
     * The same stack is put in the inventory and passed to the Sage Mode jutsu by toggleSageMode.
     */
    static ItemStack senjutsu;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    @Before
    public void clear() {
        for (Entity e : g.world.field_72996_f) if (e != g.player) e.func_70106_y();
        g.tick(10);
        senjutsu = new ItemStack(ItemSenjutsu.block);
        ((ItemSenjutsu.RangedItem) ItemSenjutsu.block).setSageType(senjutsu, ItemSenjutsu.Type.SNAKE);
        g.player.field_71071_by.func_70299_a(1, senjutsu);
        // Sage Mode may still be on from the previous test, and each test expects it off.
        if (ItemSenjutsu.isSageModeActivated(g.player)) toggleSageMode();
    }

    /** The player casts a shadow clone, which appears beside them. */
    static EntityKageBunshin.EC castClone() {
        g.give(ItemNinjutsu.block, 1);
        g.holdUse(10);
        // The newest entity of that class is last in the list, so this returns the one just cast.
        return g.entities(EntityKageBunshin.EC.class).get(g.entities(EntityKageBunshin.EC.class).size() - 1);
    }

    /** Looks at the clone and taps jutsu key 1. */
    static void press(Entity clone) {
        g.lookAt(clone);
        // Key down and up, each followed by one tick, make a single tap rather than a held key.
        g.jutsuKey(1, true);
        g.tick(1);
        g.jutsuKey(1, false);
        g.tick(1);
    }

    static boolean charging(Entity clone) {
        // The boolean is read from the clone's entity data; a missing key reads false.
        return clone.getEntityData().func_74767_n("ng_sage_charging");
    }

    @Test
    public void pressingAtOwnCloneChargesItForSageModeWhichTheQueueGivesWhenReady() {
        EntityKageBunshin.EC clone = castClone();
        double x = clone.field_70165_t;
        press(clone);
        assertTrue(charging(clone));
        assertTrue(clone.func_184187_bx() instanceof ItemSenjutsu.EntitySitPlatform);
        assertEquals(1, ForgeChunkManager.TICKETS.size());
        assertSame(clone, ForgeChunkManager.TICKETS.get(0).getEntity());
        // The motion of 2.0 set here leaves the position unchanged over the next 598 ticks, so the
        // charging clone is held in place.
        clone.field_70159_w = 2.0D;
        g.tick(598);
        assertEquals(x, clone.field_70165_t, 1e-6D);
        assertFalse(ItemSenjutsu.isSageModeActivated(g.player));

        // The charge completes one tick after the 598 counted above, and Sage Mode then turns on.
        g.tick(1);
        assertTrue(ItemSenjutsu.isSageModeActivated(g.player));
        assertTrue(clone.field_70128_L);
        assertTrue(g.entities(ItemSenjutsu.EntitySitPlatform.class).isEmpty());
        assertTrue(ForgeChunkManager.TICKETS.isEmpty());
        // The queue is read as a list of compound tags (type 10) and must be empty.
        assertTrue(g.player.getEntityData().func_150295_c("ng_sage_queue", 10).func_74745_c() == 0);
    }

    /** Toggles the player's Sage Mode as casting it does. */
    static void toggleSageMode() {
        // Casting the Sage Mode jutsu with power 1.0 turns it on when off and off when on.
        ItemSenjutsu.SAGEMODE.jutsu.createJutsu(senjutsu, g.player, 1.0F);
    }

    @Test
    public void aReadyCloneWaitsOutSageModeAndIsPoppedByAPressOnceItEnds() {
        toggleSageMode();
        EntityKageBunshin.EC clone = castClone();
        press(clone);
        // The charge has ended but Sage Mode is already on, so the clone stays alive and seated,
        // flagged ready, and its ticket is released.
        g.tick(620);
        assertTrue(clone.getEntityData().func_74767_n("ng_sage_ready"));
        assertTrue(clone.func_70089_S() && clone.func_184218_aH());
        assertTrue(ForgeChunkManager.TICKETS.isEmpty());

        // Sage Mode ends and the player presses at the clone in the same tick: the press pops it.
        toggleSageMode();
        // The key is held down here and released only at the end, after the clone is popped.
        g.jutsuKey(1, true);
        g.tick(1);
        assertTrue(ItemSenjutsu.isSageModeActivated(g.player) && clone.field_70128_L);
        assertEquals(0, g.player.getEntityData().func_150295_c("ng_sage_queue", 10).func_74745_c());
        // Sage Mode is switched off again, and five ticks later there is still no ticket.
        toggleSageMode();
        g.tick(5);
        assertTrue(ForgeChunkManager.TICKETS.isEmpty());
        g.jutsuKey(1, false);
    }

    @Test
    public void pressesWithoutASageTypeAtAnotherPlayersCloneOrPastTheCapStartNothing() {
        EntityKageBunshin.EC first = castClone(), second = castClone();
        // The second clone is moved to (-1.5, 0.5) so looking at one does not aim at the other.
        second.func_70634_a(-1.5D, second.field_70163_u, 0.5D);
        ((ItemSenjutsu.RangedItem) ItemSenjutsu.block).setSageType(senjutsu, ItemSenjutsu.Type.NONE);
        press(first);
        assertFalse(charging(first));

        ((ItemSenjutsu.RangedItem) ItemSenjutsu.block).setSageType(senjutsu, ItemSenjutsu.Type.SNAKE);
        // This clone is built from a villager, so it is not the player's, and a press at it does
        // not start a charge.
        EntityKageBunshin.EC others = new EntityKageBunshin.EC(new EntityVillager(g.world));
        others.func_70012_b(0.5D, first.field_70163_u, -2.5D, 0.0F, 0.0F);
        g.world.func_72838_d(others);
        press(others);
        assertFalse(charging(others));

        // The cap is lowered to one charging clone and restored to 3 in finally, even if a press
        // throws.
        NinjaGalleryConfig.MAX_SAGE_CHARGING_CLONES = 1;
        try {
            press(first);
            // The first clone starts charging before the second is pressed, so the cap is already
            // reached and the second stays idle.
            g.tick(10);
            press(second);
        } finally {
            NinjaGalleryConfig.MAX_SAGE_CHARGING_CLONES = 3;
        }
        assertTrue(charging(first));
        assertFalse(charging(second));
        // The only ticket left is the first clone's.
        assertEquals(1, ForgeChunkManager.TICKETS.size());
        g.tick(600); // the charge ends, so no ticket is left for the next test
    }
}
