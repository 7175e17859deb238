/*
 * Holds tunable chakra costs, damage values and cooldowns for each release move in one Forge
 * Configuration file. init must run first: it opens the file under a NinjaGallery subfolder, fills
 * the in-memory DEFAULTS map through registerDefaults, and writes any missing entries through
 * touchAndSave. Each getter then takes the registered default for the release/move pair, or the
 * caller's fallback when the pair was never registered. It reads or creates the matching property
 * and saves the file whenever that read added something. The static cfg, cfgFile and DEFAULTS are
 * shared by every method.
 */
package com.privora.ninjagallery.configs;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.config.Configuration;

/**
 * Central config for Release/Jutsu balance values (chakra costs + derived damages/tick drains).
 *
 * Values are registered as defaults and persisted to:
 *   config/NinjaGallery/Release_Balance.cfg
 *
 * Key format:
 *   category = "<release_id>.<move_id>"
 *   name     = <config_key>
 */
public final class ReleaseBalanceConfigManager
{
    private static File cfgFile;
    /**
     * Both stay null until init runs; loadIfNeeded and touchAndSave return without doing anything
     * while cfg is null.
     */
    private static Configuration cfg;

    public static void init(File modConfigDir) {
        File ng = new File(modConfigDir, "NinjaGallery");
        if (!ng.exists()) {
            // best-effort
            ng.mkdirs();
        }
        cfgFile = new File(ng, "Release_Balance.cfg");
        cfg = new Configuration(cfgFile);
        cfg.load();
        // registerDefaults calls cfg.get directly for the ritual entries, so it has to come after
        // cfg is built; touchAndSave then walks the filled map.
        registerDefaults();
        touchAndSave();
    }

    // ---------------------------------------------------------------------
    // Defaults registry
    // ---------------------------------------------------------------------

    private static final Map<String, MoveDefaults> DEFAULTS = new LinkedHashMap<String, MoveDefaults>();

    /**
     * One registered move. Each cost or damage is a base plus a per-power rate, and the two ids
     * are kept so touchAndSave can rebuild the category name.
     */
    private static final class MoveDefaults {
        final String releaseId;
        final String moveId;

        double castBase;
        double castPerPower;

        double activeBase;
        double activePerPower;

        double dmgBase;
        double dmgPerPower;

        int cooldownTicks;

        MoveDefaults(String releaseId, String moveId) {
            this.releaseId = releaseId;
            this.moveId = moveId;
        }
    }

    /**
     * Short form that sets every per-power rate to 0.0, so the config holds only the fixed numbers
     * given.
     */
    public static void registerMove(String releaseId, String moveId,
                                    double castCost, double activeCostPerTick, double damage, int cooldownTicks) {
        registerMove(releaseId, moveId, castCost, 0.0, activeCostPerTick, 0.0, damage, 0.0, cooldownTicks);
    }

    public static void registerMove(String releaseId, String moveId,
                                    double castBase, double castPerPower,
                                    double activeBase, double activePerPower,
                                    double dmgBase, double dmgPerPower,
                                    int cooldownTicks) {
        String key = key(releaseId, moveId);
        MoveDefaults d = DEFAULTS.get(key);
        // Registering the same pair again reuses its entry and overwrites all seven numbers, so
        // the last call wins while the map keeps the position of the first.
        if (d == null) {
            d = new MoveDefaults(releaseId, moveId);
            DEFAULTS.put(key, d);
        }
        d.castBase = castBase;
        d.castPerPower = castPerPower;
        d.activeBase = activeBase;
        d.activePerPower = activePerPower;
        d.dmgBase = dmgBase;
        d.dmgPerPower = dmgPerPower;
        d.cooldownTicks = cooldownTicks;
    }

    // ---------------------------------------------------------------------
    // Getters
    // ---------------------------------------------------------------------

    public static double getCastCost(String releaseId, String moveId, double fallback) {
        loadIfNeeded();
        // DEFAULTS is keyed with ':' while the file category uses '.', e.g.
        // shadow_release:shadow_pull in the map versus shadow_release.shadow_pull in the file.
        MoveDefaults d = DEFAULTS.get(key(releaseId, moveId));
        double def = (d != null) ? d.castBase : fallback;
        // If the property is absent, get creates it with def and marks the config changed, which
        // the next line saves; getDouble(def) gives def back when the stored text is not a number.
        double v = cfg.get(cat(releaseId, moveId), "ChakraCostCastBase", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    /**
     * This getter and the four after it repeat the same steps, each with its own field and
     * property name.
     */
    public static double getCastCostPerPower(String releaseId, String moveId, double fallback) {
        loadIfNeeded();
        MoveDefaults d = DEFAULTS.get(key(releaseId, moveId));
        double def = (d != null) ? d.castPerPower : fallback;
        double v = cfg.get(cat(releaseId, moveId), "ChakraCostCastPerPower", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static double getActiveCostPerTick(String releaseId, String moveId, double fallback) {
        loadIfNeeded();
        MoveDefaults d = DEFAULTS.get(key(releaseId, moveId));
        double def = (d != null) ? d.activeBase : fallback;
        double v = cfg.get(cat(releaseId, moveId), "ActiveChakraPerTickBase", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static double getActiveCostPerTickPerPower(String releaseId, String moveId, double fallback) {
        loadIfNeeded();
        MoveDefaults d = DEFAULTS.get(key(releaseId, moveId));
        double def = (d != null) ? d.activePerPower : fallback;
        double v = cfg.get(cat(releaseId, moveId), "ActiveChakraPerTickPerPower", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static double getDamage(String releaseId, String moveId, double fallback) {
        loadIfNeeded();
        MoveDefaults d = DEFAULTS.get(key(releaseId, moveId));
        double def = (d != null) ? d.dmgBase : fallback;
        double v = cfg.get(cat(releaseId, moveId), "DamageBase", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static double getDamagePerPower(String releaseId, String moveId, double fallback) {
        loadIfNeeded();
        MoveDefaults d = DEFAULTS.get(key(releaseId, moveId));
        double def = (d != null) ? d.dmgPerPower : fallback;
        double v = cfg.get(cat(releaseId, moveId), "DamagePerPower", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static int getCooldownTicks(String releaseId, String moveId, int fallbackTicks) {
        loadIfNeeded();
        MoveDefaults d = DEFAULTS.get(key(releaseId, moveId));
        // An unregistered pair falls back to the caller's value, which then becomes the default
        // written to the file.
        int defTicks = (d != null) ? d.cooldownTicks : fallbackTicks;

        // Store as string expression for readability (seconds*20).
        String def;
        // Example: 1200 becomes "20 * 60" and 1000 becomes "20 * 50", while 0, negatives and
        // values such as 30 stay plain digits.
        if (defTicks > 0 && (defTicks % 20 == 0)) {
            def = "20 * " + (defTicks / 20);
        } else {
            def = Integer.toString(defTicks);
        }

        // The default text is only written when the property is missing; text already in the file
        // is returned unchanged.
        String raw = cfg.get(cat(releaseId, moveId), "CooldownTicks", def).getString();
        // The stored text goes to NpcBalanceMath.evalToInt with defTicks as the fallback value.
        int v = NpcBalanceMath.evalToInt(raw, defTicks);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    /**
     * Generic helper to read some other numeric constant that you want to tune via the same file.
     */
    public static double getNumber(String category, String key, double fallback) {
        // Not tied to DEFAULTS: the category is used as given and the caller's fallback is the
        // value written on the first read.
        loadIfNeeded();
        double v = cfg.get(category, key, fallback).getDouble(fallback);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static int getTicks(String category, String key, int fallbackTicks) {
        loadIfNeeded();
        String def;
        // Same text format as getCooldownTicks, e.g. 900 is stored as "20 * 45".
        if (fallbackTicks > 0 && (fallbackTicks % 20 == 0)) {
            def = "20 * " + (fallbackTicks / 20);
        } else {
            def = Integer.toString(fallbackTicks);
        }
        String raw = cfg.get(category, key, def).getString();
        int v = NpcBalanceMath.evalToInt(raw, fallbackTicks);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    // ---------------------------------------------------------------------
    // Internal helpers
    // ---------------------------------------------------------------------

    private static void loadIfNeeded() {
        // Before init this returns at once; after init, a file deleted while running is written
        // back from memory on the next read.
        if (cfg == null) return;
        // Rewrite the file with defaults if it was deleted.
        if (!cfgFile.exists()) {
            touchAndSave();
        }
    }

    private static void touchAndSave() {
        if (cfg == null) return;
        // Walks the moves in registration order, since DEFAULTS is a LinkedHashMap.
        for (MoveDefaults d : DEFAULTS.values()) {
            String c = cat(d.releaseId, d.moveId);
            // setMinValue records a lower bound of 0 on each numeric property; the cooldown text
            // further down gets no bound.
            cfg.get(c, "ChakraCostCastBase", d.castBase).setMinValue(0.0);
            cfg.get(c, "ChakraCostCastPerPower", d.castPerPower).setMinValue(0.0);

            cfg.get(c, "ActiveChakraPerTickBase", d.activeBase).setMinValue(0.0);
            cfg.get(c, "ActiveChakraPerTickPerPower", d.activePerPower).setMinValue(0.0);

            cfg.get(c, "DamageBase", d.dmgBase).setMinValue(0.0);
            cfg.get(c, "DamagePerPower", d.dmgPerPower).setMinValue(0.0);

            String def;
            if (d.cooldownTicks > 0 && (d.cooldownTicks % 20 == 0)) {
                def = "20 * " + (d.cooldownTicks / 20);
            } else {
                def = Integer.toString(d.cooldownTicks);
            }
            // get only creates the entry when it is absent, so a value already edited in the file
            // is kept.
            cfg.get(c, "CooldownTicks", def);
        }

        // A deleted file is written again even when no entry changed in memory.
        if (cfg.hasChanged() || !cfgFile.exists()) cfg.save();
    }

    /**
     * Null ids become empty strings, so key(null, "x") gives ":x".
     */
    private static String key(String releaseId, String moveId) {
        return (releaseId == null ? "" : releaseId) + ":" + (moveId == null ? "" : moveId);
    }

    /**
     * Null ids become "release" or "move", so a category name always has two dot-separated parts.
     */
    private static String cat(String releaseId, String moveId) {
        // Human-friendly categories.
        return (releaseId == null ? "release" : releaseId) + "." + (moveId == null ? "move" : moveId);
    }

    // ---------------------------------------------------------------------
    // Default registrations (so the cfg gets populated on first launch)
    // ---------------------------------------------------------------------

    private static void registerDefaults() {
        // Shadow release
        registerMove("shadow_release", "shadow_imitation", 0.0, 25.0, 0.0, 0.0, 0.0, 0.0, 0);
        // Argument order is castBase, castPerPower, activeBase, activePerPower, dmgBase,
        // dmgPerPower, cooldownTicks; every move here has a cast base of 0, so its cast cost comes
        // from the per-power rate alone.
        registerMove("shadow_release", "shadow_circle", 0.0, 8.0, 0.35, 0.45, 0.0, 0.0, 1000);
        registerMove("shadow_release", "shadow_strangle", 0.0, 10.0, 0.25, 0.25, 4.0, 2.0, 1200);
        registerMove("shadow_release", "shadow_pull", 0.0, 8.0, 0.35, 0.22, 0.0, 0.0, 900);
        registerMove("shadow_release", "shadow_fuma_clone", 0.0, 12.0, 0.0, 0.0, 13.0, 0.0, 240);

        // Plant release
        registerMove("plant_release", "flower_field", 0.0, 8.0, 0.35, 0.25, 0.0, 0.0, 900);

        // Jashin release
        registerMove("jashin_release", "jashin_symbol", 0.0, 120.0, 0.0, 0.0, 0.0, 0.0, 1200);
        // Damage here is 0 base with 2.7 per power.
        registerMove("jashin_release", "jashin_curse_stab", 0.0, 60.0, 0.0, 0.0, 0.0, 2.7, 200);

        // Ritual knobs
        cfg.get("jashin_release.ritual", "RitualDurationTicks", "20 * 45");
        // These ritual and shadow_circle entries are made by direct cfg.get calls rather than
        // through DEFAULTS, so touchAndSave's loop never revisits them; the duration above uses
        // the same "20 * N" text that getTicks writes for 900.
        cfg.get("jashin_release.ritual", "ActiveDrainPer10Ticks", 4.5).setMinValue(0.0);
        cfg.get("jashin_release.ritual", "ReflectDrainBase", 10.0).setMinValue(0.0);
        cfg.get("jashin_release.ritual", "ReflectDrainPerDamage", 3.5).setMinValue(0.0);
        cfg.get("jashin_release.ritual", "TargetRememberSeconds", 300.0).setMinValue(0.0);
        // Adds one more key to a move category that already holds the shadow_circle entries
        // registered above.
        cfg.get("shadow_release.shadow_circle", "ExtraDrainPerTargetPerTick", 0.1).setMinValue(0.0);
    }
}
