/*
 * Runs the shared NPC checks for the second part's twelve NPCs and checks whom each one targets.
 * The first nine go for the player by themselves, and the last three wait until the player hits
 * them.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;

import org.junit.Test;

/** The shared jobs of the second part's NPCs, and whom they target; the last three only fight back. */
public class NpcSecondPartCommonTest extends NpcSharedJobs {
    /**
     * Same order as npcs(), so index i of each list names the same NPC.
     */
    List<String> ids() {
        return Arrays.asList("daichimoro", "doa", "genmea_shiranui", "hayatokenshin", "hiruzen",
            "jirohaten", "kaensabaku", "reikahoseki", "urudoroesu", "kurapika", "neji", "rocklee");
    }

    List<Function<World, EntityNinjaMob.Base>> npcs() {
        return Arrays.asList(EntitiyDaichiMoro::new, EntityDoa::new,
            EntityGenmeaShiranui::new, EntityHayatoKenshin::new, EntityHiruzen::new, EntityJiroHaten::new, EntityKaenSabaku::new,
            EntityReikaHoseki::new, EntityUrudoRoesu::new, EntityKurapika::new, EntityNeji::new, EntityRockLee::new);
    }

    @Test
    public void theyChooseTheirTargetsAsTheirAiSays() {
        // spawnAll places them four blocks apart on x, starting at -3.5, along z 8.5.
        List<EntityNinjaMob.Base> all = spawnAll(8.5);
        // Hiruzen (the fifth) goes for players only, not for the villager beside him
        EntityVillager villager = NpcWorld.spawn(new EntityVillager(g.world), -4.5, 9.5);
        // The villager's maximum and current health are raised to 100000 so it is not killed
        // during the run.
        villager.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100000.0D);
        villager.func_70606_j(100000.0F);
        // The split at 9 depends on the order in npcs(), which puts Kurapika, Neji and Rock Lee
        // last.
        List<EntityNinjaMob.Base> attackers = all.subList(0, 9), fightBack = all.subList(9, 12);
        assertTrue(NpcWorld.tickUntil(() -> attackers.stream().allMatch(n -> n.func_70638_az() == g.player), 300));
        for (EntityNinjaMob.Base npc : fightBack) {
            // Each fight-back NPC must still be without a target after the others have locked on,
            // and is then hit once.
            assertNull(npc + " waits", npc.func_70638_az());
            g.attack(npc);
        }
        g.tick(1);
        // One tick after the hit, each one has the player as its target.
        for (EntityNinjaMob.Base npc : fightBack) assertEquals(npc + " fights back", g.player, npc.func_70638_az());
    }
}
