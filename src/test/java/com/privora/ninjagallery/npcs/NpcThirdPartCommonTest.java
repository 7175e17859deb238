/*
 * Runs the shared NPC checks for Beretto, Hashirama and Kaguya Otsutsuki. It checks that Hashirama
 * and Kaguya target the player and, once he is in creative, a villager, while Beretto only answers
 * attacks. It also checks the head item each one wears.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privora.ninjagallery.item.ModItems;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import net.narutomod.entity.EntityNinjaMob;

import org.junit.Test;

/** The shared jobs of Beretto, Hashirama and Kaguya, whom they target, and the heads they wear. */
public class NpcThirdPartCommonTest extends NpcSharedJobs {
    /**
     * The order matters: Beretto is index 0 and the two attackers are 1 and 2, and the heads list
     * below follows the same order.
     */
    List<String> ids() {
        return Arrays.asList("beretto", "hashirama", "kaguyaotsutsuki");
    }

    List<Function<World, EntityNinjaMob.Base>> npcs() {
        return Arrays.asList(EntityBeretto::new, EntityHashirama::new,
            EntityKaguyaOtsutsuki::new);
    }

    @Test
    public void hashiramaAndKaguyaGoForPlayersThenVillagersBerettoOnlyFightsBack() {
        List<EntityNinjaMob.Base> all = spawnAll(6.5);
        EntityNinjaMob.Base beretto = all.get(0);
        // Hashirama and Kaguya, at indexes 1 and 2 of the row.
        List<EntityNinjaMob.Base> attackers = all.subList(1, 3);
        assertTrue(NpcWorld.tickUntil(() -> attackers.stream().allMatch(n -> n.func_70638_az() == g.player), 300));
        assertNull(beretto.func_70638_az());
        g.attack(beretto);
        g.tick(1);
        assertEquals(g.player, beretto.func_70638_az());

        EntityVillager villager = NpcWorld.spawn(new EntityVillager(g.world), 0.5, 12.5);
        // The villager's health is raised to 1000 so it lasts while both attack it.
        villager.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000.0D);
        villager.func_70606_j(1000.0F);
        g.player.field_71075_bZ.field_75098_d = true; // a player in creative is no target
        assertTrue(NpcWorld.tickUntil(() -> attackers.stream().allMatch(n -> n.func_70638_az() == villager), 300));
        // Creative mode is switched off again for the class's later tests.
        g.player.field_71075_bZ.field_75098_d = false;
        all.forEach(EntityNinjaMob.Base::func_70106_y);
    }

    @Test
    public void theHeadsTheyWearAreTheMods() {
        List<EntityNinjaMob.Base> all = spawnAll(30.5);
        // Entry i is the head expected on NPC i: Beretto, Hashirama, then Kaguya.
        Item[] heads = {ModItems.SNAKE_SAGE_MODE, ModItems.HASHIRAMA_SAGE_MODE, ModItems.KAGUYAEYES};
        for (int i = 0; i < heads.length; i++) assertEquals(heads[i], all.get(i).func_184582_a(EntityEquipmentSlot.HEAD).func_77973_b());
        all.forEach(EntityNinjaMob.Base::func_70106_y);
    }
}
