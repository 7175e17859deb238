package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.privora.ninjagallery.item.ModItems;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.DamageSource;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;

/** What Beretto, Hashirama and Kaguya share: balance stats, targets, death, peaceful and the rare-spawn gate. */
public class NpcThirdPartCommonTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static final List<String> IDS = Arrays.asList("beretto", "hashirama", "kaguyaotsutsuki");
    private static final List<Function<World, EntityNinjaMob.Base>> NPCS = Arrays.asList(EntityBeretto::new, EntityHashirama::new,
            EntityKaguyaOtsutsuki::new);

    @BeforeClass
    public static void start() throws Exception {
        NpcWorld.start(tmp.getRoot());
    }

    @Test
    public void statsComeFromTheBalanceFile() throws Exception {
        for (int i = 0; i < IDS.size(); i++) {
            NpcWorld.balance(IDS.get(i), "Hp", (1000 + i) + ".0");
            NpcWorld.balance(IDS.get(i), "Attack", (30 + i) + ".0");
        }
        for (int i = 0; i < NPCS.size(); i++) {
            EntityNinjaMob.Base npc = NpcWorld.spawn(NPCS.get(i).apply(g.world), 100.5 + 4 * i, 100.5);
            g.tick(1);
            assertEquals(IDS.get(i), 1000 + i, npc.func_110138_aP(), 0.0F);
            assertEquals(IDS.get(i), 1000 + i, npc.func_110143_aJ(), 0.0F);
            assertEquals(IDS.get(i), 30 + i, npc.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b(), 0.0D);
            npc.func_70106_y();
        }
    }

    @Test
    public void hashiramaAndKaguyaGoForPlayersThenVillagersBerettoOnlyFightsBack() {
        List<EntityNinjaMob.Base> all = spawnAll(6.5);
        EntityNinjaMob.Base beretto = all.get(0);
        List<EntityNinjaMob.Base> attackers = all.subList(1, 3);
        assertTrue(NpcWorld.tickUntil(() -> attackers.stream().allMatch(n -> n.func_70638_az() == g.player), 300));
        assertNull(beretto.func_70638_az());
        g.attack(beretto);
        g.tick(1);
        assertEquals(g.player, beretto.func_70638_az());

        EntityVillager villager = NpcWorld.spawn(new EntityVillager(g.world), 0.5, 12.5);
        villager.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000.0D);
        villager.func_70606_j(1000.0F);
        g.player.field_71075_bZ.field_75098_d = true; // a player in creative is no target
        assertTrue(NpcWorld.tickUntil(() -> attackers.stream().allMatch(n -> n.func_70638_az() == villager), 300));
        g.player.field_71075_bZ.field_75098_d = false;
        all.forEach(EntityNinjaMob.Base::func_70106_y);
    }

    @Test
    public void theHeadsTheyWearAreTheMods() {
        List<EntityNinjaMob.Base> all = spawnAll(30.5);
        Item[] heads = {ModItems.SNAKE_SAGE_MODE, ModItems.HASHIRAMA_SAGE_MODE, ModItems.KAGUYAEYES};
        for (int i = 0; i < heads.length; i++) assertEquals(heads[i], all.get(i).func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b());
        all.forEach(EntityNinjaMob.Base::func_70106_y);
    }

    @Test
    public void theyDieToDamage() {
        for (EntityNinjaMob.Base npc : spawnAll(-40.5)) {
            assertTrue(npc.func_70097_a(DamageSource.func_76365_a(g.player), 100000.0F));
            assertFalse(npc.func_70089_S());
            g.tick(20);
            assertFalse(npc + " is gone", g.world.field_72996_f.contains(npc));
        }
    }

    @Test
    public void theyLeaveTheWorldInPeaceful() {
        List<EntityNinjaMob.Base> all = spawnAll(-60.5);
        g.world.setDifficulty(EnumDifficulty.PEACEFUL);
        g.tick(1);
        g.world.setDifficulty(EnumDifficulty.NORMAL);
        for (EntityNinjaMob.Base npc : all) assertFalse(npc + " is gone", g.world.field_72996_f.contains(npc));
    }

    @Test
    public void theirSpawnCheckIsTheRareSpawnGate() {
        for (Function<World, EntityNinjaMob.Base> make : NPCS) {
            EntityNinjaMob.Base npc = make.apply(g.world);
            npc.func_70012_b(300.5, World.GROUND_Y + 1, 300.5, 0.0F, 0.0F);
            g.world.func_72877_b(6000L);
            for (int i = 0; i < 50; i++) assertFalse(npc + " by day", npc.func_70601_bi());
            g.world.func_72877_b(18000L);
            int passed = 0;
            for (int i = 0; i < 500; i++) if (npc.func_70601_bi()) passed++;
            assertTrue(npc + " passes about one night check in five: " + passed, passed > 50 && passed < 150);
            EntityNinjaMob.Base other = NpcWorld.spawn(make.apply(g.world), 500.5, 300.5);
            for (int i = 0; i < 50; i++) assertFalse(npc + " with another one near", npc.func_70601_bi());
            other.func_70106_y();
        }
        g.world.func_72877_b(6000L); // no night ticks: the natural spawner would bring in other NPCs
    }

    /** One of each NPC in a row at z, four blocks apart, after a tick. */
    private static List<EntityNinjaMob.Base> spawnAll(double z) {
        List<EntityNinjaMob.Base> all = new ArrayList<>();
        for (int i = 0; i < NPCS.size(); i++) all.add(NpcWorld.spawn(NPCS.get(i).apply(g.world), -3.5 + 4 * i, z));
        g.tick(1);
        return all;
    }
}
