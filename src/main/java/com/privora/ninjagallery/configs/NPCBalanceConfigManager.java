/*
 * Keeps registered per-NPC defaults in memory and mirrors them into a Forge Configuration file.
 * init creates the folder, loads the file, has NpcBalanceDefaults register every profile, and then
 * writes any missing entries. Each getter takes the registered default, or the caller's fallback
 * when the id or key is unregistered. It then reads the file value, creating the entry with that
 * default if absent, and saves only when that changed the file. cfg and cfgFile are static state
 * set by init.
 */
package com.privora.ninjagallery.configs;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.config.Configuration;

/**
 * Balance values for each NPC (hp, attack, powers, pools and cooldowns), registered by
 * NpcBalanceDefaults and persisted to:
 *   config/NinjaGallery/NPC_Balance.cfg
 *
 * Categories: "<npc_id>" (Hp, Attack), "<npc_id>.power", "<npc_id>.power_int" and
 * "<npc_id>.cooldown", one entry per registered key. A value in the file beats the registered
 * default, which beats the caller's fallback. Before init the getters touch no file.
 */
public final class NPCBalanceConfigManager
{
    /**
     * Both stay null until init; loadIfNeeded treats a null cfg as "not started".
     */
    private static File cfgFile;
    private static Configuration cfg;

    /**
     * LinkedHashMap, so touchAndSave visits profiles in registration order.
     */
    private static final Map<String, NpcDefaults> DEFAULTS = new LinkedHashMap<String, NpcDefaults>();

    /**
     * The maps are kept by reference, not copied, so later changes by the registering caller show
     * through here.
     */
    private static final class NpcDefaults {
        final double hp;
        final double atk;
        final Map<String, Float> power;
        final Map<String, Integer> powerInt;
        final Map<String, Integer> cooldown;

        NpcDefaults(double hp, double atk, Map<String, Float> power, Map<String, Integer> powerInt,
                    Map<String, Integer> cooldown) {
            this.hp = hp;
            this.atk = atk;
            this.power = power;
            this.powerInt = powerInt;
            this.cooldown = cooldown;
        }
    }

    public static void init(File modConfigDir) {
        File ng = new File(modConfigDir, "NinjaGallery");
        if (!ng.exists()) {
            ng.mkdirs();
        }
        cfgFile = new File(ng, "NPC_Balance.cfg");
        cfg = new Configuration(cfgFile);
        cfg.load();
        // Must come before touchAndSave, or DEFAULTS would be empty and nothing would be written
        // at startup.
        NpcBalanceDefaults.registerAll();
        touchAndSave();
    }

    /** Registering the same id again replaces its profile. */
    public static void register(String id, double hp, double atk, LinkedHashMap<String, Float> power,
                                LinkedHashMap<String, Integer> powerInt, LinkedHashMap<String, Integer> cooldown) {
        DEFAULTS.put(id, new NpcDefaults(hp, atk, power, powerInt, cooldown));
    }

    public static double getHp(String id, double fallback) {
        NpcDefaults d = DEFAULTS.get(id);
        // Example: an unregistered id with fallback 20 gives def 20; before init that is returned
        // as is, and after init an absent "Hp" entry is created as 20.0 and saved.
        double def = (d != null) ? d.hp : fallback;
        if (!loadIfNeeded()) return def;
        // An entry already in the file wins over def; def is only what a new entry gets.
        double v = cfg.get(id, "Hp", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static double getAtk(String id, double fallback) {
        NpcDefaults d = DEFAULTS.get(id);
        double def = (d != null) ? d.atk : fallback;
        if (!loadIfNeeded()) return def;
        double v = cfg.get(id, "Attack", def).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static float getPower(String id, String key, float fallback) {
        NpcDefaults d = DEFAULTS.get(id);
        // A registered NPC without this key falls back just as an unknown NPC does.
        Float reg = (d != null) ? d.power.get(key) : null;
        float def = (reg != null) ? reg : fallback;
        if (!loadIfNeeded()) return def;
        // Stored as a double in the file and narrowed back to float here.
        float v = (float) cfg.get(id + ".power", key, asDouble(def)).getDouble(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    public static int getPowerInt(String id, String key, int fallback) {
        NpcDefaults d = DEFAULTS.get(id);
        Integer reg = (d != null) ? d.powerInt.get(key) : null;
        int def = (reg != null) ? reg : fallback;
        if (!loadIfNeeded()) return def;
        int v = cfg.get(id + ".power_int", key, def).getInt(def);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    /** Stored as text like the release cooldowns, so "20 * 40" reads as 800. */
    public static int getCooldown(String id, String key, int fallbackTicks) {
        NpcDefaults d = DEFAULTS.get(id);
        Integer reg = (d != null) ? d.cooldown.get(key) : null;
        int defTicks = (reg != null) ? reg : fallbackTicks;
        if (!loadIfNeeded()) return defTicks;
        // Example: defTicks 800 is written as "20 * 40"; if the user edits it to "20 * 60", the
        // getter returns 1200, and unreadable text yields defTicks.
        String raw = cfg.get(id + ".cooldown", key, ticksText(defTicks)).getString();
        int v = NpcBalanceMath.evalToInt(raw, defTicks);
        if (cfg.hasChanged()) cfg.save();
        return v;
    }

    /** False before init; rewrites the file with defaults if it was deleted. */
    private static boolean loadIfNeeded() {
        if (cfg == null) return false;
        // If the file was deleted, cfg still holds its entries in memory, so hasChanged may be
        // false; the existence check at the end of touchAndSave forces the rewrite.
        if (!cfgFile.exists()) {
            touchAndSave();
        }
        return true;
    }

    private static void touchAndSave() {
        for (Map.Entry<String, NpcDefaults> e : DEFAULTS.entrySet()) {
            String id = e.getKey();
            NpcDefaults d = e.getValue();
            // setMinValue records a lower bound of 0 on the property; the float powers below get
            // no bound.
            cfg.get(id, "Hp", d.hp).setMinValue(0.0);
            cfg.get(id, "Attack", d.atk).setMinValue(0.0);
            for (Map.Entry<String, Float> p : d.power.entrySet()) {
                cfg.get(id + ".power", p.getKey(), asDouble(p.getValue()));
            }
            for (Map.Entry<String, Integer> p : d.powerInt.entrySet()) {
                cfg.get(id + ".power_int", p.getKey(), p.getValue()).setMinValue(0);
            }
            for (Map.Entry<String, Integer> c : d.cooldown.entrySet()) {
                // Cooldowns are written as text, so the file can hold expressions that getCooldown
                // evaluates.
                cfg.get(id + ".cooldown", c.getKey(), ticksText(c.getValue()));
            }
        }
        // Saves when entries were added or when the file is missing even though nothing changed.
        if (cfg.hasChanged() || !cfgFile.exists()) cfg.save();
    }

    /** Keeps the float's short form in the file: 0.55f is written as 0.55. */
    private static double asDouble(float f) {
        // A plain widening cast would carry float rounding digits such as 0.550000011920929 into
        // the file.
        return Double.parseDouble(Float.toString(f));
    }

    /** Same rule as the release cooldowns: 1200 becomes "20 * 60", 250 stays "250". */
    private static String ticksText(int ticks) {
        // Zero and negative ticks never take the "20 * n" form: 0 stays "0", -40 stays "-40",
        // while 20 becomes "20 * 1".
        return (ticks > 0 && ticks % 20 == 0) ? "20 * " + (ticks / 20) : Integer.toString(ticks);
    }
}
