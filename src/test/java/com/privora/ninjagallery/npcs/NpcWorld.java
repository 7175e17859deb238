package com.privora.ninjagallery.npcs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.privora.ninjagallery.configs.NPCBalanceConfigManager;
import com.privora.ninjagallery.configs.ReleaseBalanceConfigManager;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;
import stubhost.Game;
import stubhost.JutsuEntity;

/** The game as the NPC tests run it, and the NPCs they spawn beside the player. */
final class NpcWorld {
    static Game g;
    private static File configDir;

    private NpcWorld() {}

    /** The loader's start, the balance files as the mod's preInit loads them, and a player who lasts the fight. */
    static Game start(File dir) throws Exception {
        g = Game.start(dir, false, Collections.emptyList());
        configDir = new File(dir, "config");
        NPCBalanceConfigManager.init(configDir);
        ReleaseBalanceConfigManager.init(configDir);
        g.player.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100000.0D);
        g.player.func_70606_j(100000.0F);
        return g;
    }

    /** Sets a value in NPC_Balance.cfg's category and loads the file again. */
    static void balance(String category, String key, String value) throws Exception {
        File f = new File(configDir, "NinjaGallery/NPC_Balance.cfg");
        String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("(\n\"?" + Pattern.quote(category) + "\"? \\{[^}]*?:" + key + "=)[^\n]*").matcher(s);
        if (!m.find()) throw new AssertionError(category + "/" + key + " not in " + f);
        Files.write(f.toPath(), (s.substring(0, m.end(1)) + value + s.substring(m.end())).getBytes(StandardCharsets.UTF_8));
        NPCBalanceConfigManager.init(configDir);
    }

    /** Moves the player to (x, z) on the ground, looking along +z. */
    static void playerAt(double x, double z) {
        g.player.func_70012_b(x, World.GROUND_Y + 1, z, 0.0F, 0.0F);
    }

    /** Spawns the NPC on the ground at (x, z) facing the player, as the game does: onInitialSpawn, then into the world. */
    static <T extends EntityLiving> T spawn(T e, double x, double z) {
        float yaw = (float) (Math.atan2(g.player.field_70161_v - z, g.player.field_70165_t - x) * 180.0D / Math.PI) - 90.0F;
        e.func_70012_b(x, World.GROUND_Y + 1, z, yaw, 0.0F);
        e.func_180482_a(new DifficultyInstance(g.world.func_175659_aa()), null);
        g.world.func_72838_d(e);
        return e;
    }

    /** Runs the game until the condition holds, for at most max ticks; whether it came to hold. */
    static boolean tickUntil(BooleanSupplier condition, int max) {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) g.tick(1);
        return condition.getAsBoolean();
    }

    /** The technique entities in the world that the caster cast under the name. */
    static List<JutsuEntity> casts(Entity caster, String technique) {
        return g.world.func_175644_a(JutsuEntity.class, j -> j.caster == caster && j.technique.equals(technique));
    }
}
