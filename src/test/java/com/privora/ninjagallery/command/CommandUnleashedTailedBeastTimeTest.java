/*
 * Runs the /unleashedtailedbeasttime command as the player and compares the chat lines it sends.
 * Making the player the eight-tails jinchuriki and then damaging them in a loop leaves a tailed
 * beast that list reports with its remaining minutes. The set subcommand changes that time, and
 * malformed arguments answer with the usage line.
 */
package com.privora.ninjagallery.command;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.privora.ninjagallery.events.UnleashedTailedBeastHandler;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.util.DamageSource;
import net.narutomod.entity.EntityTailedBeast;
import stubhost.Game;

public class CommandUnleashedTailedBeastTimeTest {
    /**
     * The usage line each malformed form of the command is expected to send first.
     */
    static final String USAGE = "/unleashedtailedbeasttime list | set <beast uuid> <minutes>";
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    /** Runs the command as the player; the chat lines it sent. */
    static List<String> run(String args) {
        List<String> chat = g.player.receivedMessages;
        // Counting the lines present before the command lets the returned view hold only the lines
        // this run sent.
        int seen = chat.size();
        g.server.getCommandManager().executeCommand(g.player, "/unleashedtailedbeasttime " + args);
        return chat.subList(seen, chat.size());
    }

    @Test
    public void listsTheFreedBeastsAndSetsOne() {
        assertEquals(Arrays.asList("No unleashed tailed beasts."), run("list"));
        g.server.getCommandManager().executeCommand(g.player, "/jinchuriki 8");
        while (g.player.func_70089_S()) g.player.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        g.respawn();
        EntityTailedBeast.Base beast = g.entities(EntityTailedBeast.Base.class).get(0);
        String id = beast.func_110124_au().toString();

        // 600 ticks are half a minute at 1200 ticks per minute (see the check below), so 5.00
        // minutes fall to 4.50.
        g.tick(600);
        assertEquals(Arrays.asList("8-tailed beast " + id + ": 4.50 min"), run("list"));
        assertEquals(Arrays.asList("8-tailed beast: 0.25 min"), run("set " + id + " 0.25"));
        // 0.25 minutes times 1200 ticks per minute gives 300 ticks.
        assertEquals(300, (int) Math.round(UnleashedTailedBeastHandler.getRemainingMinutes(beast) * 1200));
        g.tick(300);
        // After those 300 ticks the beast's time has reached 0.00.
        assertEquals(Arrays.asList("8-tailed beast " + id + ": 0.00 min"), run("list"));

        assertEquals(Arrays.asList("No unleashed tailed beast 0-0-0-0-0"), run("set 0-0-0-0-0 1"));
        // An empty argument, set without minutes and set with a non-UUID id each send the usage
        // line first.
        assertEquals(Arrays.asList(USAGE, USAGE, USAGE), Arrays.asList(run("").get(0), run("set " + id).get(0), run("set beast 1").get(0)));
    }
}
