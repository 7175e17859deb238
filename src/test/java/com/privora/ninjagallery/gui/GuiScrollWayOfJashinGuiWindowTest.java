/*
 * Runs under GameRunner with a client started (the true argument) and checks the scroll window as
 * drawn. With a release whose ritual is off in slot 5, using the scroll opens
 * GuiScrollWayOfJashinGui.GuiWindow. That window draws the scroll background, the release icon,
 * the title and a Learn label, in that order. Learn then enables the ritual and closes the screen.
 */
package com.privora.ninjagallery.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import com.privora.ninjagallery.client.GameRunner;
import com.privora.ninjagallery.item.ItemJashinRelease;
import com.privora.ninjagallery.item.ModItems;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import stubhost.Game;

@RunWith(GameRunner.class)
public class GuiScrollWayOfJashinGuiWindowTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theScrollShowsItsScreenWhoseLearnButtonTeachesTheRitual() throws Exception {
        // The game is started inside the test rather than in a BeforeClass method.
        Game g = Game.start(tmp.getRoot(), true, Collections.emptyList());
        ItemJashinRelease release = (ItemJashinRelease) ModItems.JASHIN_RELEASE;
        ItemStack held = new ItemStack(release);
        release.enableJutsu(held, ItemJashinRelease.RITUAL, false);
        g.player.field_71071_by.func_70299_a(5, held);
        g.give(ModItems.SCROLL_WAY_OF_JASHIN, 1);
        g.use();

        Minecraft mc = Minecraft.func_71410_x();
        assertTrue(mc.field_71462_r instanceof GuiScrollWayOfJashinGui.GuiWindow);
        // The whole draw list is compared in order, so moving, resizing or reordering any texture,
        // rectangle or text changes this expectation.
        assertEquals(Arrays.asList("texture narutomod:textures/scoll_screen.png", "rect 320x320 at 55,-33 uv 0.0,0.0 of 320.0x320.0",
                "texture ninjagallery:textures/items/jashin_release.png", "rect 48x48 at 214,86 uv 0.0,0.0 of 48.0x48.0",
                "text \"Learn The Way Of Jashin\" at 25,13 color #000000", "text \"[Learn]\" at 193,163 color #ffffff"), mc.drawFrame());

        assertTrue(g.clickLearn());
        assertTrue(release.isJutsuEnabled(held, ItemJashinRelease.RITUAL));
        // A null current screen means Learn closed the window after teaching the ritual.
        assertNull(mc.field_71462_r);
    }
}
