/*
 * Uses the skateboard and three spawn eggs as a player would, through the shared game: aiming,
 * using, movement input and attacks. placeBoard() clears the world and places a fresh board. The
 * skateboard test calls it twice: once for riding and breaking by hand, once for breaking in
 * water. The egg test gives each egg its own patch of ground 20 blocks apart, so one NPC's
 * position check cannot pick up another.
 */
package com.privora.ninjagallery.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.entity.EntitySkateboard;
import com.privora.ninjagallery.npcs.EntityNeji;
import com.privora.ninjagallery.npcs.EntityRockLee;
import com.privora.ninjagallery.npcs.EntitySasuke;

import java.util.Collections;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Game;

/** The skateboard and the spawn eggs, used as a player uses them. */
public class PlacedThingsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    private EntitySkateboard placeBoard() {
        // Removes every entity but the player, then ticks so the removals take effect. After that,
        // get(0) below finds the board placed now, and earlier drops do not skew the item counts.
        g.entities(Entity.class).stream().filter(e -> e != g.player).forEach(Entity::func_70106_y);
        g.tick(1);
        g.player.func_70012_b(0.5, World.GROUND_Y + 1, 0.5, 0.0F, 0.0F);
        g.give(ModItems.SKATEBOARD, 1);
        // Aims three blocks ahead along z from the standing spot, which is why the board is
        // expected near z 3.5.
        g.lookAt(0.5, World.GROUND_Y + 1, 3.5);
        assertEquals(EnumActionResult.SUCCESS, g.use());
        // Using the item must consume the single board given.
        assertTrue("the board leaves the hand", g.player.func_184614_ca().func_190926_b());
        return g.entities(EntitySkateboard.class).get(0);
    }

    @Test
    public void theSkateboardIsRiddenWhereThePlayerLooksAndBreaksIntoItsItem() {
        EntitySkateboard board = placeBoard();
        assertEquals(3.5, board.field_70161_v, 0.6);
        assertTrue(g.useOn(board));
        assertSame(board, g.player.func_184187_bx());

        // Looks ten blocks toward +x at eye height, 1.62 above the feet, so forward input should
        // carry the board along +x while z stays near 3.5.
        g.lookAt(g.player.field_70165_t + 10, g.player.field_70163_u + 1.62, g.player.field_70161_v);
        g.input(1.0F, 0.0F, false, false);
        double x0 = board.field_70165_t;
        g.tick(10);
        // Speed level after 10 ticks, compared with the level 40 ticks later to show the board
        // accelerates.
        double early = board.getCurrentSpeedLevel();
        g.tick(40);
        assertTrue("rides toward +x, where the player looks", board.field_70165_t > x0 + 5 && Math.abs(board.field_70161_v - 3.5) < 1);
        assertTrue("speeds up", board.getCurrentSpeedLevel() > early);
        double fast = board.getCurrentSpeedLevel();
        g.input(0.0F, 0.0F, false, false);
        g.tick(1);
        g.input(1.0F, 0.0F, false, false);
        g.tick(1);
        // Traced: one tick with no forward input removes 0.016, and the next tick with forward
        // input adds 0.008 back. The net change is -0.008, checked to within 1e-9.
        assertEquals("one idle tick slows it a little", fast - 0.016 + 0.008, board.getCurrentSpeedLevel(), 1.0E-9);
        g.input(1.0F, 0.0F, true, false);
        g.tick(1);
        // Either upward motion or leaving the ground counts as a hop, since the check may land
        // while the board is still rising or already airborne.
        assertTrue("hops", board.field_70181_x > 0 || !board.field_70122_E);
        g.input(0.0F, 0.0F, false, true);
        g.tick(2);
        assertFalse("sneaking gets off", g.player.func_184218_aH());
        g.input(0.0F, 0.0F, false, false);

        // Attacking the empty board must kill it and leave exactly one skateboard item entity.
        assertTrue(g.attack(board));
        g.tick(1);
        assertFalse(board.func_70089_S());
        assertEquals(1, g.entities(EntityItem.class).stream().filter(i -> i.func_92059_d().func_77973_b() == ModItems.SKATEBOARD).count());

        EntitySkateboard wet = placeBoard();
        // Puts water at the second board's position; the next tick must break it. The count stays
        // at 1 because placeBoard() removed the first drop.
        g.world.func_175656_a(wet.func_180425_c(), Blocks.field_150355_j.func_176223_P());
        g.tick(1);
        assertFalse("water breaks it", wet.func_70089_S());
        assertEquals(1, g.entities(EntityItem.class).stream().filter(i -> i.func_92059_d().func_77973_b() == ModItems.SKATEBOARD).count());
    }

    @Test
    public void eachSpawnEggPlacesItsNpcBesideTheClickedBlock() {
        Item[] eggs = {ModItems.NEJI_SPAWN_EGG, ModItems.ROCKLEE_SPAWN_EGG, ModItems.SASUKE_SPAWN_EGG};
        Class<?>[] npcs = {EntityNeji.class, EntityRockLee.class, EntitySasuke.class};
        for (int i = 0; i < eggs.length; i++) {
            // Ground for each egg at x 20, 40 and 60 along the same row.
            BlockPos ground = new BlockPos(20 * (i + 1), World.GROUND_Y, 0);
            g.give(eggs[i], 1);
            assertEquals(EnumActionResult.SUCCESS, g.useOn(ground));
            Entity npc = g.entities(Entity.class).stream().filter(npcs[i]::isInstance).findFirst().orElse(null);
            // The NPC must stand within 1.5 of the centre of the block above the clicked ground,
            // that is, on top of it and not inside it.
            assertTrue(npcs[i].getSimpleName(), npc != null && npc.func_70011_f(ground.func_177958_n() + 0.5, World.GROUND_Y + 1, 0.5) < 1.5);
        }
    }
}
