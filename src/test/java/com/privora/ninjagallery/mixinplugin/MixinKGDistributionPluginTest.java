/*
 * Runs the mixin config plugin against its settings file, in a fresh folder for each test. The
 * first load creates a JSON file of five entries holding defaults. A hand-written file with both
 * switches off is then obeyed. A file that fails to parse is replaced with defaults. Launcher.load
 * prepares the folder before onLoad reads it. Only the mixin class name differs between the
 * shouldApplyMixin calls.
 */
package com.privora.ninjagallery.mixinplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Launcher;

public class MixinKGDistributionPluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String KG = "com.privora.ninjagallery.mixins.narutomod.MixinKGDistribution";
    private static final String BLOCKER = "com.privora.ninjagallery.mixins.narutomod.MixinElementBlocker";

    @Test
    public void settingsFileIsCreatedReadAndResetWhenMalformed() throws Exception {
        Launcher.load(tmp.getRoot(), false, Collections.<String>emptyList());
        MixinKGDistributionPlugin plugin = new MixinKGDistributionPlugin();
        plugin.onLoad("com.privora.ninjagallery.mixins.narutomod");
        File json = new File(tmp.getRoot(), "config/NinjaGallery/ninjagallery_mixin.json");
        JsonObject o = new JsonParser().parse(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(5, o.size());
        assertTrue(plugin.shouldApplyMixin("x", KG));
        assertTrue(plugin.shouldApplyMixin("x", BLOCKER));
        // The default six-eyes chance is 0.01.
        assertEquals(0.01, MixinKGDistributionPlugin.getSixEyesBaseChance(), 0.0);

        // Only three keys are written; the shadow release chance, left out, still reads 0.015
        // below.
        Files.write(json.toPath(), ("{\"ENABLE_NinjaGalleryKKGorDojutsuDistrubution\": false,"
                + " \"ENABLE_NinjaGalleryElementBlocker\": false, \"SixEyesBaseChance\": 0.5}").getBytes(StandardCharsets.UTF_8));
        plugin.onLoad("com.privora.ninjagallery.mixins.narutomod");
        assertFalse(plugin.shouldApplyMixin("x", KG));
        assertFalse(plugin.shouldApplyMixin("x", BLOCKER));
        // Mixins other than these two are applied whatever the switches say.
        assertTrue(plugin.shouldApplyMixin("x", "some.OtherMixin"));
        assertEquals(0.5, MixinKGDistributionPlugin.getSixEyesBaseChance(), 0.0);
        assertEquals(0.015, MixinKGDistributionPlugin.getShadowReleaseBaseChance(), 0.0);

        // An unclosed object with a string where a number belongs does not parse. After the next
        // load, both mixins are on again and the chances are back at 0.01 and 0.012.
        Files.write(json.toPath(), "{\"SixEyesBaseChance\": \"many\"".getBytes(StandardCharsets.UTF_8));
        plugin.onLoad("com.privora.ninjagallery.mixins.narutomod");
        assertTrue(plugin.shouldApplyMixin("x", KG));
        assertEquals(0.01, MixinKGDistributionPlugin.getSixEyesBaseChance(), 0.0);
        assertEquals(0.012, MixinKGDistributionPlugin.getPlantReleaseBaseChance(), 0.0);
    }
}
