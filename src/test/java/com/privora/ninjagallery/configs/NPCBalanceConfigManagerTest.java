/*
 * Checks the NPC balance profiles: before NpcBalanceDefaults.registerAll the getters return the
 * caller's fallback, and afterwards the registered defaults. init then writes
 * NinjaGallery/NPC_Balance.cfg in the given folder, with a section per NPC and cooldowns stored as
 * S: expressions such as 20 * 40. A second init reads edits made to that file. Each test gets a
 * fresh temporary folder.
 */
package com.privora.ninjagallery.configs;

import static com.privora.ninjagallery.configs.ReleaseBalanceConfigManagerTest.replaceInFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NPCBalanceConfigManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void profilesAreDefaultedWrittenAndEdited() throws Exception {
        File dir = tmp.getRoot();
        File cfg = new File(dir, "NinjaGallery/NPC_Balance.cfg");

        // Before init: the caller's fallback, then the registered default, and no file.
        assertEquals(99.0, NPCBalanceConfigManager.getHp("minato", 99.0), 0.0);
        NpcBalanceDefaults.registerAll();
        assertEquals(250.0, NPCBalanceConfigManager.getHp("minato", 99.0), 0.0);
        assertEquals(100.0f, NPCBalanceConfigManager.getPower("beretto", "SAGE_POWER", 1f), 0.0f);
        assertEquals(3, NPCBalanceConfigManager.getPowerInt("daichimoro", "SANDWICH", 1));
        // The registered cooldown is the expression 20 * 40, giving 800 ticks.
        assertEquals(800, NPCBalanceConfigManager.getCooldown("daichimoro", "SANDWICH", 1));
        // A key with no registered cooldown gives the caller's fallback.
        assertEquals(5, NPCBalanceConfigManager.getCooldown("daichimoro", "UNKNOWN", 5));
        // Registering defaults alone writes no file; only init does.
        assertFalse(cfg.exists());

        NPCBalanceConfigManager.init(dir);
        String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
        String[] ids = {"daichimoro", "roberuto", "hayatokenshin", "beretto", "doa", "epicae", "genmea_shiranui",
                "hashirama", "hinata", "jirohaten", "kaensabaku", "kaguyaotsutsuki", "kurapika", "minato", "neji",
                "reikahoseki", "rocklee", "sasuke", "toneriotsutsuki", "urudoroesu", "hiruzen"};
        assertEquals(21, ids.length);
        // The leading newline makes each id match a section header at the start of a line, not a
        // mention inside another line.
        for (String id : ids) assertTrue(id, text.contains("\n" + id + " {"));
        assertTrue(text.contains("S:SANDWICH=20 * 40"));
        assertTrue(text.contains("D:HEAL_THRESHOLD=0.55"));

        // replaceInFile fails if the old text is missing, so these edits also confirm the written
        // defaults.
        replaceInFile(cfg, "D:Hp=250.0", "D:Hp=321.5");
        replaceInFile(cfg, "D:SAGE_POWER=100.0", "D:SAGE_POWER=42.0");
        replaceInFile(cfg, "I:SANDWICH=3", "I:SANDWICH=9");
        replaceInFile(cfg, "S:SANDWICH=20 * 40", "S:SANDWICH=20 * 2");
        NPCBalanceConfigManager.init(dir);
        assertEquals(321.5, NPCBalanceConfigManager.getHp("minato", 99.0), 0.0);
        assertEquals(42.0f, NPCBalanceConfigManager.getPower("beretto", "SAGE_POWER", 1f), 0.0f);
        assertEquals(9, NPCBalanceConfigManager.getPowerInt("daichimoro", "SANDWICH", 1));
        // The edited expression 20 * 2 gives 40 ticks.
        assertEquals(40, NPCBalanceConfigManager.getCooldown("daichimoro", "SANDWICH", 1));
        // minato's attack, left unedited, reads 20.0 rather than the fallback 1.0.
        assertEquals(20.0, NPCBalanceConfigManager.getAtk("minato", 1.0), 0.0);
    }
}
