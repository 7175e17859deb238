/*
 * Starts a game whose config switches the jutsu-down key off, then checks both ends of the key. On
 * the client, no key is registered and a key event sends nothing. On the server, a message sent
 * directly leaves the item's jutsu unchanged. The config file has to exist in the folder before
 * Game.start reads it.
 */
package com.privora.ninjagallery.keybind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import com.privora.ninjagallery.client.GameRunner;
import com.privora.ninjagallery.item.ItemShadowRelease;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.network.NinjaGalleryNetwork;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import stubhost.Game;

@RunWith(GameRunner.class)
public class KeyBindingJutsuDownDisabledTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void switchedOffInTheConfigThereIsNoKeyAndTheServerIgnoresTheMessage() throws Exception {
        File cfg = new File(tmp.getRoot(), "config/NinjaGallery/NinjaGallery.cfg");
        cfg.getParentFile().mkdirs();
        // In this config format "B:" marks a boolean entry; false switches the key off.
        Files.write(cfg.toPath(), "general {\n    B:ENABLE_JUTSU_DOWN_KEY=false\n}\n".getBytes(StandardCharsets.UTF_8));
        Game g = Game.start(tmp.getRoot(), true, Collections.emptyList());
        assertNull(ClientRegistry.find("key.ninjagallery.jutsudown"));
        // Compares the size of the delivered-message log before and after a key event; equal sizes
        // mean nothing was sent.
        int from = SimpleNetworkWrapper.DELIVERED.size();
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        assertEquals(from, SimpleNetworkWrapper.DELIVERED.size());

        ItemShadowRelease shadow = (ItemShadowRelease) ModItems.SHADOW_RELEASE;
        ItemStack s = g.give(shadow, 1);
        // Sets a known jutsu, so any handling of the message on the server would show up as a
        // change.
        shadow.setCurrentJutsu(s, ItemShadowRelease.SHADOW_CIRCLE);
        // Sends the message directly, since there is no key that could send it.
        NinjaGalleryNetwork.INSTANCE.sendToServer(new KeyBindingJutsuDown.KeyPressedMessage(false));
        assertEquals(ItemShadowRelease.SHADOW_CIRCLE, shadow.getCurrentJutsu(s));
    }
}
