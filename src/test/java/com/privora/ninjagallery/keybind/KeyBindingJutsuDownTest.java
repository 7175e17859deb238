/*
 * Exercises the jutsu-down key on a client game. sentFor() presses and releases the registered key
 * in turn and returns the messages delivered meanwhile, sliced from the shared DELIVERED log at
 * its size before the presses. All tests share one game and one key, so each test leaves the key
 * released and, where it opens a screen, closes it again.
 */
package com.privora.ninjagallery.keybind;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.privora.ninjagallery.client.GameRunner;
import com.privora.ninjagallery.item.ItemShadowRelease;
import com.privora.ninjagallery.item.ModItems;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.narutomod.item.ItemJutsu;
import stubhost.ClientThread;
import stubhost.Game;

@RunWith(GameRunner.class)
public class KeyBindingJutsuDownTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static KeyBinding key;
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), true, Collections.emptyList());
        key = ClientRegistry.find("key.ninjagallery.jutsudown");
    }

    /** What the client sends while the keys are pressed (true) and released (false) in turn. */
    static List<String> sentFor(Boolean... presses) {
        // Slicing from the size before the presses ignores messages from earlier tests. Copying
        // the sublist keeps the result valid while the log keeps growing.
        int from = SimpleNetworkWrapper.DELIVERED.size();
        for (boolean p : presses) key.setPressed(p);
        return new ArrayList<>(SimpleNetworkWrapper.DELIVERED.subList(from, SimpleNetworkWrapper.DELIVERED.size()));
    }

    @Test
    public void downArrowSendsThePressAndTheRelease() {
        assertEquals(208, key.getKeyCode());
        // The press sends payload 01 and the release 00, one message each to the server.
        assertEquals(Arrays.asList("ninjagallery:net to SERVER: KeyPressedMessage 01", "ninjagallery:net to SERVER: KeyPressedMessage 00"),
                sentFor(true, false));
    }

    @Test
    public void releasingWithAJutsuItemStepsBackOneJutsu() {
        g.give(ModItems.SHADOW_RELEASE, 1);
        // One press and release with the shadow release held moves its current jutsu back by one
        // step, to SHADOW_FUMA_CLONE.
        sentFor(true, false);
        assertEquals(ItemShadowRelease.SHADOW_FUMA_CLONE, ItemJutsu.getCurrentJutsu(g.player.func_184614_ca()));
        g.give(ModItems.SKATEBOARD, 1);
    }

    @Test
    public void otherKeysAfterTheReleaseAndKeysWhileAScreenIsOpenSendNothing() {
        sentFor(true, false);
        int from = SimpleNetworkWrapper.DELIVERED.size();
        // A key event posted while the key is already released sends nothing.
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        assertEquals(from, SimpleNetworkWrapper.DELIVERED.size());
        // Pressing again sends exactly one message.
        assertEquals(1, sentFor(true).size());
        from = SimpleNetworkWrapper.DELIVERED.size();
        // Three mouse events, posted on the client thread while the key is held, must not send any
        // further messages.
        for (int i = 0; i < 3; i++) ClientThread.run(() -> MinecraftForge.EVENT_BUS.post(new MouseEvent()));
        assertEquals("the mouse moving while the key is held sends no more", from, SimpleNetworkWrapper.DELIVERED.size());
        sentFor(false);

        Minecraft.func_71410_x().displayGuiScreen(new GuiScreen());
        // While a screen is open, a press sends nothing.
        assertEquals(Collections.emptyList(), sentFor(true));
        Minecraft.func_71410_x().displayGuiScreen(null);
        // Closes the screen and sets the key up directly through the key, not through sentFor, so
        // no held state leaks into other tests.
        key.setPressed(false);
    }
}
