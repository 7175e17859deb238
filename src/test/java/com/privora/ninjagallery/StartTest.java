/*
 * Starts one game over a temporary folder after seeding NinjaGallery.cfg with
 * JUTSU_DISPLAY_SHARINGAN_LOWER=true. The first test then checks the startup results: entity
 * order, ids and eggs, item and sound registration, network messages, the GUI handler, the chunk
 * callback, event listeners, the command and the three config files. The second checks that the
 * seeded setting reached the client-side synced copy.
 */
package com.privora.ninjagallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.events.ConfigSyncHandler;
import com.privora.ninjagallery.events.JashinRitualHandler;
import com.privora.ninjagallery.events.PlayerJoinItemHandler;
import com.privora.ninjagallery.events.SageCloneChargeHandler;
import com.privora.ninjagallery.events.ShadowBindingReviveBridge;
import com.privora.ninjagallery.events.ShadowFumaShurikenHitHandler;
import com.privora.ninjagallery.events.UnleashedTailedBeastHandler;
import com.privora.ninjagallery.gui.NinjaGalleryGuiHandler;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.keybind.KeyBindingJutsuDown;
import com.privora.ninjagallery.network.NinjaGallerySyncedConfig;
import com.privora.ninjagallery.network.SyncConfigMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Game;

/** The start: what NinjaGalleryMain registers and writes, and the config sync at login. */
public class StartTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        File cfg = new File(tmp.getRoot(), "config/NinjaGallery/NinjaGallery.cfg");
        cfg.getParentFile().mkdirs();
        // Written before Game.start so Forge reads true from the file instead of creating it with
        // the default false; B: marks a boolean entry in Forge's config syntax.
        Files.write(cfg.toPath(), "general {\n    B:JUTSU_DISPLAY_SHARINGAN_LOWER=true\n}\n".getBytes(StandardCharsets.UTF_8));
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    @Test
    public void everythingIsRegisteredAndTheFilesAreWritten() {
        List<String> names = new ArrayList<>();
        for (EntityEntry e : ForgeRegistries.ENTITIES) {
            names.add(e.getRegistryName().func_110623_a());
            // Ids start at 1 and follow registration order: the nth entry seen must have id n, so
            // neji is 1 and kurapika is 29.
            assertEquals(e.getName(), names.size(), e.getId());
        }
        // Fixes the exact order; an entity registered anywhere but at the end shifts every later
        // id.
        assertEquals(Arrays.asList("neji", "sasuke", "rocklee", "hinata", "doa", "beretto", "minato", "kaensabaku", "jirohaten",
                "reikahoseki", "daichimoro", "roberuto", "hashirama", "urudoroesu", "epicae", "genmea_shiranui", "kaguya_otsutsuki",
                "toneri_otsutsuki", "hayatokenshin", "shadow_imitation_field", "shadow_strangle", "shadow_pull_entity",
                "shadow_fuma_clone", "plant_flower_field", "skateboard", "mirror_ninja", "hiruzen", "ng_shadow_imitation", "kurapika"), names);
        for (EntityEntry e : ForgeRegistries.ENTITIES) {
            int id = e.getId();
            // The NPCs with eggs are ids 1 to 19 plus 26 mirror_ninja, 27 hiruzen and 29 kurapika;
            // the others (20 to 25 and 28) must have none.
            boolean npc = id <= 19 || id == 26 || id == 27 || id == 29;
            assertEquals(e.getName() + " egg", npc, e.getEgg() != null);
        }

        Item[] items = {ModItems.HASHIRAMA_SAGE_MODE, ModItems.SNAKE_SAGE_MODE, ModItems.SIXEYES, ModItems.MADARAEMS, ModItems.KAGUYAEYES,
                ModItems.CHAKRA_PAPER, ModItems.SHADOW_RELEASE, ModItems.PLANT_RELEASE, ModItems.JASHIN_RELEASE, ModItems.SCROLL_WAY_OF_JASHIN,
                ModItems.SKATEBOARD, ModItems.RAIKAGE_CLOAK, ModItems.TSUCHIKAGE_CLOAK, ModItems.MIZUKAGE_CLOAK, ModItems.ANBU_MIST,
                ModItems.NEJI_SPAWN_EGG, ModItems.ROCKLEE_SPAWN_EGG, ModItems.SASUKE_SPAWN_EGG};
        for (Item i : items) {
            assertEquals("ninjagallery", i.getRegistryName().func_110624_b());
            // Identity comparison: the registry must return the very instance ModItems holds.
            assertTrue(i.getRegistryName().toString(), ForgeRegistries.ITEMS.getValue(i.getRegistryName()) == i);
        }
        assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("ninjagallery", "sixeyes_unlock")));

        SimpleNetworkWrapper channel = NetworkRegistry.INSTANCE.channels.get("ninjagallery:net");
        // The key message must be handled on the server side and the config sync message on the
        // client side.
        assertTrue(channel.isRegistered(KeyBindingJutsuDown.KeyPressedMessage.class, Side.SERVER));
        assertTrue(channel.isRegistered(SyncConfigMessage.class, Side.CLIENT));
        assertTrue(NetworkRegistry.INSTANCE.getGuiHandler(NinjaGalleryMain.instance) instanceof NinjaGalleryGuiHandler);
        assertTrue(ForgeChunkManager.hasCallback(NinjaGalleryMain.instance));
        for (Class<?> h : new Class<?>[] {ModItems.class, UnleashedTailedBeastHandler.class, PlayerJoinItemHandler.class, ConfigSyncHandler.class,
                SageCloneChargeHandler.class, ShadowFumaShurikenHitHandler.class, JashinRitualHandler.class, ShadowBindingReviveBridge.class}) {
            // Each listed class must be subscribed on the Forge event bus.
            assertTrue(h.getSimpleName(), MinecraftForge.EVENT_BUS.hasListener(h));
        }
        assertTrue(g.server.getCommandManager().getCommands().containsKey("unleashedtailedbeasttime"));
        // All three files must exist after start, including NPC_Balance.cfg written by
        // NPCBalanceConfigManager.init.
        for (String f : new String[] {"Release_Balance.cfg", "NPC_Balance.cfg", "NinjaGallery.cfg"}) {
            assertTrue(f, new File(tmp.getRoot(), "config/NinjaGallery/" + f).isFile());
        }
    }

    @Test
    public void theServersSharinganLabelSettingReachesTheClientAtLogin() {
        // The client copy defaults to false, so this passes only if the value seeded into the
        // server file was sent across during login.
        assertTrue(NinjaGallerySyncedConfig.JUTSU_DISPLAY_SHARINGAN_LOWER);
    }
}
