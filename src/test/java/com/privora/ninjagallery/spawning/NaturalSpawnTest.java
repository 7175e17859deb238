/*
 * Checks natural spawning end to end. It writes a NinjaGallery.cfg that sets a spawn weight for
 * each listed NPC, starts the game on that folder, then runs 600 ticks by day and 600 by night. By
 * day no ninja mob may appear. By night there must be exactly one Sasuke, one Hinata, no Neji and
 * two NPCs in all, each 24 to 48.5 blocks from the player across the ground.
 */
package com.privora.ninjagallery.spawning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.npcs.EntityHinata;
import com.privora.ninjagallery.npcs.EntityNeji;
import com.privora.ninjagallery.npcs.EntitySasuke;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import net.narutomod.entity.EntityNinjaMob;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Game;

public class NaturalSpawnTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void atNightTheSpawnerBringsInTheWeightedNpcsThroughTheRareGate() throws Exception {
        // Only Neji, Sasuke and Hinata may spawn, and Neji's weight is 0.
        StringBuilder cfg = new StringBuilder("general {\n");
        for (String n : new String[] {"NEJI", "SASUKE", "ROCKLEE", "HINATA", "DOA", "BERETTO", "MINATO", "KAENSABAKU", "JIROHATEN",
                "REIKAHOSEKI", "DAICHIMORO", "ROBERUTO", "HASHIRAMA", "URUDOROESU", "EPICAE", "GENMEASHIRANUI", "KAGUYAOTSUTSUKI",
                "TONERIOTSUTSUKI", "HAYATOKENSHIN", "KURAPIKA"}) {
            // Sasuke and Hinata get weight 20 and every other listed NPC gets 0, so among these
            // names only those two can be picked.
            cfg.append("    I:SPAWN_WEIGHT_").append(n).append('=').append(n.equals("SASUKE") || n.equals("HINATA") ? 20 : 0).append('\n');
        }
        File f = new File(tmp.getRoot(), "config/NinjaGallery/NinjaGallery.cfg");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), cfg.append("}\n").toString().getBytes(StandardCharsets.UTF_8));
        // The file is written before Game.start so the game begins with these weights rather than
        // the file's defaults.
        Game g = Game.start(tmp.getRoot(), false, Collections.emptyList());

        // In Minecraft's 24000-tick day, time 1000 falls in daylight and 14000 further down falls
        // at night.
        g.world.func_72877_b(1000L);
        g.tick(600);
        assertEquals("none by day", 0, g.entities(EntityNinjaMob.Base.class).size());

        g.world.func_72877_b(14000L);
        g.tick(600);
        // The rare gate lets one of a kind in within 256 blocks, so each spawnable NPC comes once.
        assertEquals(1, g.entities(EntitySasuke.class).size());
        assertEquals(1, g.entities(EntityHinata.class).size());
        assertEquals("weight 0 keeps Neji out", 0, g.entities(EntityNeji.class).size());
        assertEquals(2, g.entities(EntityNinjaMob.Base.class).size());
        for (EntityNinjaMob.Base npc : g.entities(EntityNinjaMob.Base.class)) {
            // The NPC's own y is passed as the target height, so the distance is horizontal only
            // and differences in height don't count toward the 24 to 48.5 range.
            double d = Math.sqrt(npc.func_70092_e(g.player.field_70165_t, npc.field_70163_u, g.player.field_70161_v));
            assertTrue(npc + " at " + d, d >= 24 && d <= 48.5);
        }
    }
}
