/*
 * Controls whether two of the mod's mixins apply and supplies three base chances, all read once
 * from a JSON file under the game config directory. onLoad creates the NinjaGallery folder and a
 * pretty-printed default file when they are absent, then loads the file into static fields.
 * shouldApplyMixin reads the two enable flags, and the static getters hand the chances to the
 * distribution mixin while the game runs. Because the fields start at their defaults, any path
 * that fails to read a value still leaves a usable setting.
 */
package com.privora.ninjagallery.mixinplugin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.common.Loader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MixinKGDistributionPlugin implements IMixinConfigPlugin {

    private static final String CONFIG_DIR_NAME = "NinjaGallery";
    private static final String CONFIG_FILE_NAME = "ninjagallery_mixin.json";

    private static final String CONFIG_KEY_ENABLED_KG = "ENABLE_NinjaGalleryKKGorDojutsuDistrubution";
    private static final String CONFIG_KEY_ENABLED_ELEMENT_BLOCKER = "ENABLE_NinjaGalleryElementBlocker";
    private static final String CONFIG_KEY_SIXEYES_CHANCE = "SixEyesBaseChance";
    private static final String CONFIG_KEY_SHADOW_RELEASE_CHANCE = "ShadowReleaseBaseChance";
    private static final String CONFIG_KEY_PLANT_RELEASE_CHANCE = "PlantReleaseBaseChance";

    private static final boolean DEFAULT_ENABLED_KG = true;
    private static final boolean DEFAULT_ENABLED_ELEMENT_BLOCKER = true;
    /**
     * Chances are compared against a uniform roll in [0,1), so 0.01 grants about once in a hundred
     * calls. Values from the file are not clamped, and anything at or above 1 always grants.
     */
    private static final double DEFAULT_SIXEYES_CHANCE = 0.01;
    private static final double DEFAULT_SHADOW_RELEASE_CHANCE = 0.015;
    private static final double DEFAULT_PLANT_RELEASE_CHANCE = 0.012;

    /**
     * Shared static state is written only by loadConfig and read by shouldApplyMixin and the
     * getters. These initialisers matter when the file parses to null, because loadConfig then
     * assigns nothing.
     */
    private static boolean enabledKG = DEFAULT_ENABLED_KG;
    private static boolean enabledElementBlocker = DEFAULT_ENABLED_ELEMENT_BLOCKER;
    private static double sixEyesBaseChance = DEFAULT_SIXEYES_CHANCE;
    private static double shadowReleaseBaseChance = DEFAULT_SHADOW_RELEASE_CHANCE;
    private static double plantReleaseBaseChance = DEFAULT_PLANT_RELEASE_CHANCE;

    @Override
    public void onLoad(String mixinPackage) {
        // Mixin calls onLoad before it filters mixins through shouldApplyMixin, so the flags are
        // settled before any mixin is checked.
        File baseConfigDir = Loader.instance().getConfigDir();
        File ninjaGalleryDir = new File(baseConfigDir, CONFIG_DIR_NAME);

        // The mkdirs result is ignored; if it fails, the write below throws and the stack trace is
        // printed, then loadConfig cannot open the file and falls back to defaults.
        if (!ninjaGalleryDir.exists()) {
            ninjaGalleryDir.mkdirs();
        }

        File configFile = new File(ninjaGalleryDir, CONFIG_FILE_NAME);

        // An existing file is never rewritten, so a file lacking some keys keeps lacking them;
        // loadConfig fills each missing key with its default instead.
        if (!configFile.exists()) {
            createDefaultConfig(configFile);
        }

        loadConfig(configFile);
    }

    private void createDefaultConfig(File configFile) {
        JsonObject defaultConfig = new JsonObject();
        defaultConfig.addProperty(CONFIG_KEY_ENABLED_KG, DEFAULT_ENABLED_KG);
        defaultConfig.addProperty(CONFIG_KEY_ENABLED_ELEMENT_BLOCKER, DEFAULT_ENABLED_ELEMENT_BLOCKER);
        defaultConfig.addProperty(CONFIG_KEY_SIXEYES_CHANCE, DEFAULT_SIXEYES_CHANCE);
        defaultConfig.addProperty(CONFIG_KEY_SHADOW_RELEASE_CHANCE, DEFAULT_SHADOW_RELEASE_CHANCE);
        defaultConfig.addProperty(CONFIG_KEY_PLANT_RELEASE_CHANCE, DEFAULT_PLANT_RELEASE_CHANCE);

        // try-with-resources closes the writer, which flushes the JSON before loadConfig opens the
        // same file.
        try (Writer writer = new FileWriter(configFile)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            gson.toJson(defaultConfig, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadConfig(File configFile) {
        try (Reader reader = new FileReader(configFile)) {
            Gson gson = new Gson();
            // fromJson returns null for an empty file; the null check then skips every assignment
            // and the fields keep their current values.
            JsonObject json = gson.fromJson(reader, JsonObject.class);

            if (json != null) {
                if (json.has(CONFIG_KEY_ENABLED_KG)) {
                    // An object or array under this key makes getAsBoolean throw, and the catch
                    // then resets every field, including any already read, to its default.
                    enabledKG = json.get(CONFIG_KEY_ENABLED_KG).getAsBoolean();
                } else {
                    enabledKG = DEFAULT_ENABLED_KG;
                }

                if (json.has(CONFIG_KEY_ENABLED_ELEMENT_BLOCKER)) {
                    enabledElementBlocker = json.get(CONFIG_KEY_ENABLED_ELEMENT_BLOCKER).getAsBoolean();
                } else {
                    enabledElementBlocker = DEFAULT_ENABLED_ELEMENT_BLOCKER;
                }

                if (json.has(CONFIG_KEY_SIXEYES_CHANCE)) {
                    // A non-numeric string such as "abc" makes getAsDouble throw
                    // NumberFormatException, so all five settings revert to defaults, not only
                    // this one.
                    sixEyesBaseChance = json.get(CONFIG_KEY_SIXEYES_CHANCE).getAsDouble();
                } else {
                    sixEyesBaseChance = DEFAULT_SIXEYES_CHANCE;
                }

                if (json.has(CONFIG_KEY_SHADOW_RELEASE_CHANCE)) {
                    shadowReleaseBaseChance = json.get(CONFIG_KEY_SHADOW_RELEASE_CHANCE).getAsDouble();
                } else {
                    shadowReleaseBaseChance = DEFAULT_SHADOW_RELEASE_CHANCE;
                }

                if (json.has(CONFIG_KEY_PLANT_RELEASE_CHANCE)) {
                    plantReleaseBaseChance = json.get(CONFIG_KEY_PLANT_RELEASE_CHANCE).getAsDouble();
                } else {
                    plantReleaseBaseChance = DEFAULT_PLANT_RELEASE_CHANCE;
                }
            }
        } catch (Exception e) {
            enabledKG = DEFAULT_ENABLED_KG;
            enabledElementBlocker = DEFAULT_ENABLED_ELEMENT_BLOCKER;
            sixEyesBaseChance = DEFAULT_SIXEYES_CHANCE;
            shadowReleaseBaseChance = DEFAULT_SHADOW_RELEASE_CHANCE;
            plantReleaseBaseChance = DEFAULT_PLANT_RELEASE_CHANCE;
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Matching uses the exact fully qualified class name; any other name, including a renamed
        // mixin, falls through to the final return and is applied.
        if ("com.privora.ninjagallery.mixins.narutomod.MixinKGDistribution".equals(mixinClassName)) {
            return enabledKG;
        }
        if ("com.privora.ninjagallery.mixins.narutomod.MixinElementBlocker".equals(mixinClassName)) {
            return enabledElementBlocker;
        }
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() {
        // Returning null adds no mixins beyond those listed in the JSON mixin config.
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    public static double getSixEyesBaseChance() {
        return sixEyesBaseChance;
    }

    public static double getShadowReleaseBaseChance() {
        return shadowReleaseBaseChance;
    }

    public static double getPlantReleaseBaseChance() {
        return plantReleaseBaseChance;
    }
}
