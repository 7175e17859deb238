/*
 * Holds the checks run for every NPC of each part: stats from the balance file, health across a
 * save and reload, death, removal on peaceful, and the night-time spawn gate. A subclass supplies
 * the balance ids and the matching factories through ids() and npcs(). The tests pair entry i of
 * one list with entry i of the other, so the two must have the same length and order. Most tests
 * remove the NPCs they spawn, because every test of the class shares one game.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.ReleaseWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.util.DamageSource;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;

import org.junit.Test;

/**
 * The jobs every NPC shares: balance stats, death, peaceful and the rare-spawn gate. Each part's
 * test class names its NPCs and runs these in a game of its own.
 */
public abstract class NpcSharedJobs extends NpcGame {
    /** The balance ids and the NPCs that read them, in the same order. */
    abstract List<String> ids();

    /**
     * One factory per NPC, each building a new instance in the given world, in the order of ids().
     */
    abstract List<Function<World, EntityNinjaMob.Base>> npcs();

    /** One of each NPC in a row at z, four blocks apart, after a tick. */
    List<EntityNinjaMob.Base> spawnAll(double z) {
        // With three NPCs, for example, they stand at x -3.5, 0.5 and 4.5.
        List<EntityNinjaMob.Base> all = new ArrayList<>();
        for (int i = 0; i < npcs().size(); i++) all.add(NpcWorld.spawn(npcs().get(i).apply(g.world), -3.5 + 4 * i, z));
        g.tick(1);
        return all;
    }

    @Test
    public void statsComeFromTheBalanceFile() throws Exception {
        for (int i = 0; i < ids().size(); i++) {
            // Entry i gets Hp 1000+i and Attack 30+i, so the third gets 1002.0 and 32.0, and each
            // NPC reading the wrong id would show.
            NpcWorld.balance(ids().get(i), "Hp", (1000 + i) + ".0");
            NpcWorld.balance(ids().get(i), "Attack", (30 + i) + ".0");
        }
        for (int i = 0; i < npcs().size(); i++) {
            // Each one spawns at z 100.5, clear of the other tests' rows, four blocks apart on x,
            // and is ticked once before its stats are read.
            EntityNinjaMob.Base npc = NpcWorld.spawn(npcs().get(i).apply(g.world), 100.5 + 4 * i, 100.5);
            g.tick(1);
            // Both maximum and current health must equal the Hp value, and the base attack must
            // equal the Attack value.
            assertEquals(ids().get(i), 1000 + i, npc.func_110138_aP(), 0.0F);
            assertEquals(ids().get(i), 1000 + i, npc.func_110143_aJ(), 0.0F);
            assertEquals(ids().get(i), 30 + i, npc.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b(), 0.0D);
            npc.func_70106_y();
        }
    }

    @Test
    public void aWoundedOneSavedAndLoadedKeepsItsHealth() throws Exception {
        for (Function<World, EntityNinjaMob.Base> make : npcs()) {
            EntityNinjaMob.Base npc = NpcWorld.spawn(make.apply(g.world), 200.5, 200.5);
            g.tick(1);
            // Health at 75% of maximum, for example 750 of 1000, is what the reloaded copy must
            // keep, to within one point.
            npc.func_70606_j(npc.func_110138_aP() * 0.75F);
            EntityNinjaMob.Base loaded = ReleaseWorld.reload(npc, make);
            g.tick(1);
            assertEquals(npc + "", npc.func_110138_aP() * 0.75F, loaded.func_110143_aJ(), 1.0F);
            loaded.func_70106_y();
        }
    }

    @Test
    public void theyDieToDamage() {
        for (EntityNinjaMob.Base npc : spawnAll(-40.5)) {
            if (npc instanceof EntitySasuke) continue; // his Susanoo takes the first lethal hit: EntitySasukeTest
            // A 100000 player-caused hit must be accepted and leave the NPC dead, and it must be
            // out of the loaded entities within 20 ticks.
            assertTrue(npc.func_70097_a(DamageSource.func_76365_a(g.player), 100000.0F));
            assertFalse(npc.func_70089_S());
            g.tick(20);
            assertFalse(npc + " is gone", g.world.field_72996_f.contains(npc));
        }
    }

    @Test
    public void allButKurapikaLeaveTheWorldInPeaceful() {
        List<EntityNinjaMob.Base> all = spawnAll(-60.5);
        // One tick on peaceful is enough, and normal difficulty is set back before the check so
        // later tests run on normal.
        g.world.setDifficulty(EnumDifficulty.PEACEFUL);
        g.tick(1);
        g.world.setDifficulty(EnumDifficulty.NORMAL);
        // Only Kurapika stays in the loaded entity list.
        for (EntityNinjaMob.Base npc : all) assertEquals(npc + "", npc instanceof EntityKurapika, g.world.field_72996_f.contains(npc));
        all.forEach(EntityNinjaMob.Base::func_70106_y);
    }

    @Test
    public void theirSpawnCheckIsTheRareSpawnGate() {
        for (Function<World, EntityNinjaMob.Base> make : npcs()) {
            EntityNinjaMob.Base npc = make.apply(g.world);
            // The NPC is positioned but never added to the world, so only its spawn check runs.
            npc.func_70012_b(300.5, World.GROUND_Y + 1, 300.5, 0.0F, 0.0F);
            g.world.func_72877_b(6000L);
            // At world time 6000, all 50 checks fail.
            for (int i = 0; i < 50; i++) assertFalse(npc + " by day", npc.func_70601_bi());
            g.world.func_72877_b(18000L);
            int passed = 0;
            for (int i = 0; i < 500; i++) if (npc.func_70601_bi()) passed++;
            // At time 18000, 500 checks at about one in five give around 100 passes, and the test
            // accepts 51 to 149.
            assertTrue(npc + " passes about one night check in five: " + passed, passed > 50 && passed < 150);
            // Another of the same kind spawned 200 blocks away on x still counts as near, and all
            // 50 checks fail.
            EntityNinjaMob.Base other = NpcWorld.spawn(make.apply(g.world), 500.5, 300.5);
            for (int i = 0; i < 50; i++) assertFalse(npc + " with another one near", npc.func_70601_bi());
            other.func_70106_y();
        }
        g.world.func_72877_b(6000L); // no night ticks: the natural spawner would bring in other NPCs
    }
}
