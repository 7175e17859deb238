/*
 * Holds the main settings as public static fields that Forge's @Config system binds to the file
 * named in the annotation; other code reads the fields directly. Each @Config.Comment text is
 * written beside its entry in the file.
 */
package com.privora.ninjagallery.configs;

import net.minecraftforge.common.config.Config;

/**
 * Main settings, kept by Forge in config/NinjaGallery/NinjaGallery.cfg. Forge fills these fields
 * from the file when the mod is built; a missing entry is written with the value below.
 */
@Config(modid = "ninjagallery", name = "NinjaGallery/NinjaGallery")
public final class NinjaGalleryConfig {

    /**
     * Static holder only; never instantiated.
     */
    private NinjaGalleryConfig() {}

    @Config.Comment("Enables the jutsu-down key (Down arrow).")
    public static boolean ENABLE_JUTSU_DOWN_KEY = true;

    @Config.Comment("Draws the Sharingan jutsu labels lower on the screen. Sent to each client at login.")
    public static boolean JUTSU_DISPLAY_SHARINGAN_LOWER = false;

    /**
     * With the default 3, a fourth clone charging at the same time is over the limit.
     */
    @Config.Comment("Most shadow clones one player may charge for Sage Mode at once; 0 or less means no limit.")
    public static int MAX_SAGE_CHARGING_CLONES = 3;

    @Config.Comment("A jinchuriki who dies frees their tailed beast.")
    public static boolean UNLEASH_TAILED_BEAST_ON_DEATH = true;

    /**
     * The default 6000 ticks is 300 seconds, which the unleashedtailedbeasttime command shows as
     * 5.00 min.
     */
    @Config.Comment("Ticks a freed tailed beast stays before it may despawn (20 ticks = 1 second).")
    public static int UNLEASHED_TAILED_BEAST_TIME = 6000;

    /**
     * 0.1 is a one-in-ten chance.
     */
    @Config.Comment("Chance (0 to 1) that Sasuke drops his Sharingan.")
    public static double SHARINGAN_DROP_CHANCE_SASUKE = 0.1;

    @Config.Comment("Chance (0 to 1) that Hinata drops her Byakugan.")
    public static double BYAKUGAN_DROP_CHANCE_HINATA = 0.1;

    @Config.Comment("Chance (0 to 1) that Neji drops his Byakugan.")
    public static double BYAKUGAN_DROP_CHANCE_NEJI = 0.1;

    // Natural spawn weights, 0 to 20; 0 keeps the NPC from spawning.
    public static int SPAWN_WEIGHT_NEJI = 5;
    public static int SPAWN_WEIGHT_SASUKE = 5;
    public static int SPAWN_WEIGHT_ROCKLEE = 5;
    public static int SPAWN_WEIGHT_HINATA = 5;
    public static int SPAWN_WEIGHT_DOA = 5;
    public static int SPAWN_WEIGHT_BERETTO = 5;
    public static int SPAWN_WEIGHT_MINATO = 5;
    public static int SPAWN_WEIGHT_KAENSABAKU = 5;
    public static int SPAWN_WEIGHT_JIROHATEN = 5;
    public static int SPAWN_WEIGHT_REIKAHOSEKI = 5;
    public static int SPAWN_WEIGHT_DAICHIMORO = 5;
    public static int SPAWN_WEIGHT_ROBERUTO = 5;
    public static int SPAWN_WEIGHT_HASHIRAMA = 5;
    public static int SPAWN_WEIGHT_URUDOROESU = 5;
    public static int SPAWN_WEIGHT_EPICAE = 5;
    public static int SPAWN_WEIGHT_GENMEASHIRANUI = 5;
    public static int SPAWN_WEIGHT_KAGUYAOTSUTSUKI = 5;
    public static int SPAWN_WEIGHT_TONERIOTSUTSUKI = 5;
    public static int SPAWN_WEIGHT_HAYATOKENSHIN = 5;
    public static int SPAWN_WEIGHT_KURAPIKA = 5;
}
