/*
 * Checks the plant release flower field. The cast costs chakra, then each tick it covers level-64
 * ground within its radius with flowers and drains chakra. When a tick's drain can't be paid, the
 * field entity ends and the blocks go back to air.
 */
package com.privora.ninjagallery.item;

import static com.privora.ninjagallery.ReleaseWorld.cast;
import static com.privora.ninjagallery.ReleaseWorld.chakra;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.ReleaseWorld;
import com.privora.ninjagallery.entity.EntityPlantFlowerField;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.narutomod.Chakra;
import stubhost.Game;

public class ItemPlantReleaseTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = ReleaseWorld.start(tmp.getRoot());
    }

    static Block at(int x, int z) {
        return g.world.func_180495_p(new BlockPos(x, 64, z)).func_177230_c();
    }

    @Test
    public void flowerFieldCoversTheGroundWhileChakraLastsThenPutsItBack() {
        // Power 1: 8 chakra to cast, radius 4, then 0.35 + 0.25 a tick.
        cast((ItemPlantRelease) ModItems.PLANT_RELEASE, ItemPlantRelease.FLOWER_FIELD, 0);
        // The cast costs 8 chakra, taken at once.
        assertEquals(1000.0D - 8.0D, chakra(), 1e-9);
        g.tick(1);
        // One tick costs 0.35 + 0.25 = 0.6.
        assertEquals(1000.0D - 8.0D - 0.6D, chakra(), 1e-9);
        assertEquals(Blocks.field_150328_O, at(0, 0));
        assertEquals(Blocks.field_150327_N, at(1, 0));
        assertEquals(Blocks.field_150328_O, at(-4, 0));
        // At (4, 1) the distance is the square root of 17, about 4.12, just outside radius 4, so
        // the block stays air; (5, 0) is outside as well.
        assertEquals(Blocks.field_150350_a, at(4, 1));
        assertEquals(Blocks.field_150350_a, at(5, 0));

        // 1 chakra pays one more 0.6 tick, leaving 0.4, which can't pay the next, so the field
        // ends within two ticks.
        Chakra.pathway(g.player).consume(chakra() - 1.0D);
        g.tick(2);
        assertTrue(g.entities(EntityPlantFlowerField.class).isEmpty());
        assertEquals(Blocks.field_150350_a, at(0, 0));
        // The flower blocks are put back to air when the field ends.
        assertEquals(Blocks.field_150350_a, at(-4, 0));
    }
}
