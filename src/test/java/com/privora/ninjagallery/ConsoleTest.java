/*
 * Feeds stubhost.Console a scripted input stream over a temporary folder and checks that the
 * captured output contains one expected line for each command: success messages for give, select
 * and summon, and error messages for an unknown item, an unknown entity, an unknown verb, a
 * non-numeric kill target and an unknown slash command.
 */
package com.privora.ninjagallery;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Console;

/** The typed verbs: give, summon and the mod's items work; a mistyped verb or id gets a message. */
public class ConsoleTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void typedActionsReachTheGameAndMistakesGetAMessage() throws Exception {
        // "entities" lists the Neji summoned earlier as #1 at 3.50, 64.00, 0.50, and "quit" ends
        // the run so Console.run returns.
        String script = String.join("\n", "give ninjagallery:shadow_release", "select shadow_imitation", "summon ninjagallery:neji 3.5 64 0.5",
                "give ninjagallery:nope", "summon ninjagallery:nope", "fly away", "kill abc", "/nosuchcommand", "entities", "quit") + "\n";
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        Console.run(tmp.getRoot(), false, Collections.emptyList(), new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)),
                new PrintStream(buf, true, "UTF-8"));
        String out = buf.toString("UTF-8");
        for (String expected : new String[] {"Holding 1xninjagallery:shadow_release", "Selected shadow_imitation",
                "Summoned #1 EntityNeji['Neji'", "Unknown item: ninjagallery:nope", "Unknown entity: ninjagallery:nope",
                "Unknown action: fly", "Not an entity id: abc", "Unknown command: /nosuchcommand", "#1 EntityNeji['Neji'/1, 3.50, 64.00, 0.50]"}) {
            // Only presence is checked, not order; on failure the message carries the whole
            // output.
            assertTrue(expected + " in:\n" + out, out.contains(expected));
        }
    }
}
