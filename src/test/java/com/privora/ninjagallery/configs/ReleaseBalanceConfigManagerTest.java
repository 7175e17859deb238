/*
 * Checks that ReleaseBalanceConfigManager.init writes NinjaGallery/Release_Balance.cfg with a
 * quoted section per release move, that a second init reads edits, and that cooldowns are integer
 * expressions with a fallback. It also checks that a deleted file is written again on the next
 * read. NpcBalanceMath.evalToInt is tested on its own. replaceInFile is shared by the other config
 * tests.
 */
package com.privora.ninjagallery.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReleaseBalanceConfigManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fails if from is absent, so a changed default shows up as a failure instead of a silent
     * no-op; String.replace changes every occurrence, not only the first.
     */
    static void replaceInFile(File f, String from, String to) throws Exception {
        String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        assertTrue(from + " not in " + f, s.contains(from));
        Files.write(f.toPath(), s.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fileIsWrittenEditedRewrittenAndCooldownsAreExpressions() throws Exception {
        File dir = tmp.getRoot();
        ReleaseBalanceConfigManager.init(dir);
        File cfg = new File(dir, "NinjaGallery/Release_Balance.cfg");
        String text = new String(Files.readAllBytes(cfg.toPath()), StandardCharsets.UTF_8);
        for (String move : new String[] {"shadow_release.shadow_imitation", "shadow_release.shadow_circle",
                "shadow_release.shadow_strangle", "shadow_release.shadow_pull", "shadow_release.shadow_fuma_clone",
                "plant_release.flower_field", "jashin_release.jashin_symbol", "jashin_release.jashin_curse_stab"}) {
            assertTrue(move, text.contains("\"" + move + "\" {"));
        }
        assertTrue(text.contains("S:CooldownTicks=20 * 60"));
        // shadow_strangle's cooldown 20 * 60 gives 1200 ticks.
        assertEquals(1200, ReleaseBalanceConfigManager.getCooldownTicks("shadow_release", "shadow_strangle", 5));
        assertEquals(25.0, ReleaseBalanceConfigManager.getCastCostPerPower("shadow_release", "shadow_imitation", 1.0), 0.0);

        replaceInFile(cfg, "D:ChakraCostCastPerPower=25.0", "D:ChakraCostCastPerPower=40.0");
        // Every "20 * 60" line becomes 20 * 3 + 1, which gives 61 ticks.
        replaceInFile(cfg, "S:CooldownTicks=20 * 60", "S:CooldownTicks=20 * 3 + 1");
        // soon is not an expression, so this cooldown falls back, as the check below shows.
        replaceInFile(cfg, "S:CooldownTicks=20 * 45", "S:CooldownTicks=soon");
        ReleaseBalanceConfigManager.init(dir);
        assertEquals(40.0, ReleaseBalanceConfigManager.getCastCostPerPower("shadow_release", "shadow_imitation", 1.0), 0.0);
        assertEquals(61, ReleaseBalanceConfigManager.getCooldownTicks("shadow_release", "shadow_strangle", 5));
        // Text that is no expression reads as the fallback, the registered 900 ticks.
        assertEquals(900, ReleaseBalanceConfigManager.getCooldownTicks("shadow_release", "shadow_pull", 5));
        // An unregistered move gets the caller's fallback.
        assertEquals(7.5, ReleaseBalanceConfigManager.getDamage("nope", "nothing", 7.5), 0.0);

        assertTrue(cfg.delete());
        // The value read before the deletion still comes back, and this read writes the file
        // again.
        assertEquals(40.0, ReleaseBalanceConfigManager.getCastCostPerPower("shadow_release", "shadow_imitation", 1.0), 0.0);
        assertTrue("a deleted file is written again on the next read", cfg.exists());
    }

    @Test
    public void evalToIntReadsIntegerArithmeticAndFallsBack() {
        assertEquals(900, NpcBalanceMath.evalToInt("20 * 45", 1));
        assertEquals(250, NpcBalanceMath.evalToInt(" 250 ", 1));
        // Multiplication binds tighter than addition (2 + 3 * 4 = 14), and parentheses override it
        // ((2 + 3) * 4 = 20).
        assertEquals(14, NpcBalanceMath.evalToInt("2 + 3 * 4", 1));
        assertEquals(20, NpcBalanceMath.evalToInt("(2 + 3) * 4", 1));
        assertEquals(-5, NpcBalanceMath.evalToInt("5 - 10", 1));
        // A trailing operator, letters, division by zero, an unclosed bracket, a decimal and a
        // number too large for an int each give the fallback 7; String.valueOf labels the null
        // case "null".
        for (String bad : new String[] {null, "", "20 *", "abc", "1 / 0", "(3", "2.5", "99999999999"}) {
            assertEquals(String.valueOf(bad), 7, NpcBalanceMath.evalToInt(bad, 7));
        }
    }
}
