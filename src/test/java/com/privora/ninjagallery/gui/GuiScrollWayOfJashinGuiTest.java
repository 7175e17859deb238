/*
 * Checks the Way of Jashin scroll's Learn flow on the server side. readScroll gives and uses the
 * scroll, checks that container screen 201 and the client GuiWindow are open, then clicks Learn.
 * If a Jashin Release with the ritual disabled is in slot 5, Learn enables the ritual, sends
 * "Jutsu learned." and returns to field_71069_bz. With no release, nothing further happens and the
 * scroll screen stays open.
 */
package com.privora.ninjagallery.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import com.privora.ninjagallery.item.ItemJashinRelease;
import com.privora.ninjagallery.item.ModItems;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import stubhost.Game;

public class GuiScrollWayOfJashinGuiTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    /** Reads the scroll with the held item and clicks Learn; the screen that was open. */
    static GuiScrollWayOfJashinGui.GuiContainerMod readScroll() throws Exception {
        g.give(ModItems.SCROLL_WAY_OF_JASHIN, 1);
        g.use();
        GuiScrollWayOfJashinGui.GuiContainerMod screen = (GuiScrollWayOfJashinGui.GuiContainerMod) g.player.field_71070_bA;
        // 201 is the gui id the scroll's container screen is expected to carry.
        assertEquals(201, screen.guiId);
        assertTrue(NetworkRegistry.INSTANCE.openClientGui instanceof GuiScrollWayOfJashinGui.GuiWindow);
        // clickLearn returns true for the click itself, even when it has no effect, as the second
        // test shows.
        assertTrue(g.clickLearn());
        return screen;
    }

    @Test
    public void learnEnablesTheRitualOnTheJashinReleaseAndClosesTheScroll() throws Exception {
        ItemJashinRelease release = (ItemJashinRelease) ModItems.JASHIN_RELEASE;
        ItemStack held = new ItemStack(release);
        // The ritual is switched off first so that enabling it can only come from Learn.
        release.enableJutsu(held, ItemJashinRelease.RITUAL, false);
        g.player.field_71071_by.func_70299_a(5, held);
        // The chat size is recorded so the message Learn sends is read at exactly that index.
        int chat = g.player.receivedMessages.size();

        readScroll();
        assertTrue(release.isJutsuEnabled(held, ItemJashinRelease.RITUAL));
        assertEquals("Jutsu learned.", g.player.receivedMessages.get(chat));
        assertSame(g.player.field_71069_bz, g.player.field_71070_bA);
        // Slot 5 is emptied because g is shared, and the next test needs a player with no release.
        g.player.field_71071_by.func_70299_a(5, ItemStack.field_190927_a);
    }

    @Test
    public void withoutAJashinReleaseTheClickDoesNothingMore() throws Exception {
        int chat = g.player.receivedMessages.size();
        GuiScrollWayOfJashinGui.GuiContainerMod screen = readScroll();
        assertEquals(chat, g.player.receivedMessages.size());
        assertSame(screen, g.player.field_71070_bA);
        // The open container is not field_71069_bz, so Learn did not close the scroll.
        assertFalse(g.player.field_71069_bz == g.player.field_71070_bA);
    }
}
