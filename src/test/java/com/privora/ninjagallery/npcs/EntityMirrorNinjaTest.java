/*
 * Tests the Mirror Ninja, which copies the nearest player's name, stats and gear and casts only
 * the jutsus that player has learned. The player first learns techniques by holding use. The ninja
 * is then spawned, given time to copy, and attacked, and its casts are counted against the
 * cooldown. The second test leaves the hotbar as it found it, because both tests share one game.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemKaton;
import net.narutomod.item.ItemShakuton;
import net.narutomod.item.ItemSpearRetractable;
import net.narutomod.item.ItemTenseigan;
import stubhost.JutsuEntity;

public class EntityMirrorNinjaTest extends NpcGame {
    @Test
    public void copiesTheNearestPlayerAndCastsTheJutsusHeLearned() {
        NpcWorld.playerAt(0.5, 0.5);
        ItemJutsu.Base katon = (ItemJutsu.Base) ItemKaton.block;
        // Only the Great Fireball is selected and cast, so it is the one katon jutsu the ninja may
        // use.
        katon.setCurrentJutsu(g.give(katon, 1), ItemKaton.GREATFIREBALL);
        g.holdUse(20); // learns the Great Fireball by casting it; Flame Slice and Barrier stay unlearned
        // Switches to hotbar slot 1 before the spear is given, and the ninja is later seen holding
        // that spear in its main hand.
        g.player.field_71071_by.field_70461_c = 1;
        g.give(ItemSpearRetractable.block, 1);
        g.wear(ItemTenseigan.body, EntityEquipmentSlot.CHEST);

        EntityMirrorNinja m = NpcWorld.spawn(new EntityMirrorNinja(g.world), 6.5, 0.5);
        g.tick(11); // looks and stats every 10 ticks, from what it saw of the player every 20
        assertEquals("Player", m.func_95999_t());
        // Its maximum health is three quarters of the player's, so 15 for a player whose maximum
        // is 20.
        assertEquals(g.player.func_110138_aP() * 0.75F, m.func_110138_aP(), 0.0F);
        assertEquals(ItemTenseigan.body, m.func_184582_a(EntityEquipmentSlot.CHEST).func_77973_b());
        assertEquals(ItemSpearRetractable.block, m.func_184614_ca().func_77973_b());
        // Its base attack equals the player's attack value after modifiers.
        assertEquals(g.player.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(),
                m.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111125_b(), 0.0D);
        // Once it has its template, its targeting never picks it (before that, a first pick may).
        m.func_70624_b(null);
        // Forty ticks span several copy rounds, and clearing the target first shows it does not
        // pick the player again by itself.
        g.tick(40);
        assertEquals(null, m.func_70638_az());

        g.attack(m);
        assertTrue(NpcWorld.tickUntil(() -> !NpcWorld.casts(m, "katon.greatfireball").isEmpty(), 20));
        assertEquals(g.player, m.func_70638_az());
        JutsuEntity fireball = NpcWorld.casts(m, "katon.greatfireball").get(0);
        assertEquals("at 4 to 8 blocks it charges to 2", 2.0F, fireball.power, 0.0F);
        // 20000 minus 50 times the power of 2 leaves 19900.
        assertEquals(20000.0D - 50.0D * 2, m.getChakra(), 0.0D);
        assertEquals(ItemKaton.block, m.func_184592_cb().func_77973_b());

        int casts = 1;
        // Each new jutsu entity of the ninja (age 0) over 650 ticks is counted and must be the
        // same technique, so the first cast plus one repeat makes 2.
        for (int i = 0; i < 650; i++) {
            g.tick(1);
            for (JutsuEntity j : g.entities(JutsuEntity.class)) {
                if (j.caster == m && j.field_70173_aa == 0) {
                    assertEquals(fireball.technique, j.technique);
                    casts++;
                }
            }
        }
        assertEquals("the fireball again after its 600-tick cooldown", 2, casts);
    }

    @Test
    public void castsThePickedScorchJutsuWithTheOrbItSpawnedForIt() {
        // The ninja spawned at x -193.5 will be six blocks from the player.
        NpcWorld.playerAt(-199.5, 0.5);
        g.player.field_71071_by.field_70461_c = 2;
        ItemJutsu.Base shakuton = (ItemJutsu.Base) ItemShakuton.block;
        ItemStack s = g.give(shakuton, 1);
        shakuton.setCurrentJutsu(s, ItemShakuton.ORB);
        g.holdUse(20);
        shakuton.setCurrentJutsu(s, ItemShakuton.SHOOT);
        g.holdUse(20); // learns the orb and the shot, which uses the orb up

        EntityMirrorNinja m = NpcWorld.spawn(new EntityMirrorNinja(g.world), -193.5, 0.5);
        // 21 ticks give it at least one look at the player, since it looks every 20.
        g.tick(21);
        g.attack(m);
        assertTrue(NpcWorld.tickUntil(() -> !NpcWorld.casts(m, "shakuton.shoot").isEmpty(), 1200));
        // Removes the ninja, empties slot 2 and selects slot 0 again, so the class's other test
        // does not inherit them.
        m.func_70106_y();
        g.player.field_71071_by.func_70299_a(2, ItemStack.field_190927_a);
        g.player.field_71071_by.field_70461_c = 0;
    }
}
