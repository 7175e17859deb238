/*
 * Runs three fights with Hashirama, spawned at z = 0.5, 40.5 and 300.5 so they do not meet. At 10
 * blocks he casts a wood forest and rides a golem; a second player's hits on the golem change his
 * target, and at low health he rides a Buddha that casts arms. At 4 blocks he uses wood burial and
 * arm attack, then casts nothing for 60 ticks. At 15 blocks his golem carries him forward and
 * hurts the player only when close.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.narutomod.entity.EntityBuddha1000;
import net.narutomod.entity.EntityWoodGolem;
import stubhost.JutsuEntity;

public class EntityHashiramaTest extends NpcGame {
    @Test
    public void woodForestAndAGolemWhoseAttackerHeTurnsOnThenTheBuddhaAtLowHealth() {
        NpcWorld.playerAt(0.5, 0.5);
        EntityHashirama h = NpcWorld.spawn(new EntityHashirama(g.world), 10.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> h.func_70638_az() == g.player, 200));
        assertEquals(20.4F, NpcWorld.casts(h, "mokuton.forest").get(0).power, 0.0F);
        g.tick(1);
        // One tick after the forest he is riding his golem.
        EntityWoodGolem.EC golem = (EntityWoodGolem.EC) h.func_184187_bx();
        assertSame(h, golem.getSummoner());
        assertEquals(1.5F, golem.power, 0.0F);
        // 50000 less 220 for the forest and 140 for the golem.
        assertEquals(50000.0D - 220.0D - 140.0D, h.getChakra(), 0.0D);

        // another player hits the golem: Hashirama keeps to the player until the player stops counting
        EntityPlayerMP other = new EntityPlayerMP(g.world, "Other");
        // The second player gets 1000 max health and full health, so it stays alive through the
        // test.
        other.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000.0D);
        other.func_70606_j(1000.0F);
        other.func_70012_b(10.5, World.GROUND_Y + 1, 8.5, 0.0F, 0.0F);
        g.world.func_72838_d(other);
        // A small hit from the other player does not pull Hashirama off the player he is already
        // targeting.
        golem.func_70097_a(DamageSource.func_76365_a(other), 1.0F);
        assertEquals(g.player, h.func_70638_az());
        // Setting field_75098_d on the player's capabilities makes him drop the player as a target
        // on the next tick.
        g.player.field_71075_bZ.field_75098_d = true;
        g.tick(1);
        assertNull(h.func_70638_az());
        // With no target, a hit on the golem from the other player makes that player his target.
        golem.func_70097_a(DamageSource.func_76365_a(other), 1000.0F);
        assertEquals(other, h.func_70638_az());
        g.player.field_71075_bZ.field_75098_d = false;

        // 21 ticks after the 1000-damage hit, he is no longer riding, since the golem is gone.
        g.tick(21);
        assertFalse("the golem is gone", h.func_184218_aH());
        double chakra = h.getChakra();
        // At 25% of max health the next tick mounts him on the Buddha for 350 chakra, and the tick
        // after that brings one arms cast.
        h.func_70606_j(h.func_110138_aP() * 0.25F);
        g.tick(1);
        assertTrue(h.func_184187_bx() instanceof EntityBuddha1000.EC);
        assertEquals(chakra - 350.0D, h.getChakra(), 0.0D);
        g.tick(1);
        assertEquals(1, NpcWorld.casts(h, "buddha1000.arms").size());
    }

    @Test
    public void upCloseWoodBurialThenWoodArmAndNothingMoreWhileTheyCoolDown() {
        NpcWorld.playerAt(0.5, 40.5);
        EntityHashirama h = NpcWorld.spawn(new EntityHashirama(g.world), 4.5, 40.5);
        assertTrue(NpcWorld.tickUntil(() -> h.func_70638_az() == g.player, 200));
        assertEquals(1.4F, NpcWorld.casts(h, "mokuton.woodburial").get(0).power, 0.0F);
        g.tick(1);
        assertEquals(1.2F, NpcWorld.casts(h, "mokuton.armattack").get(0).power, 0.0F);
        g.tick(60);
        // Only 70 for the burial and 30 for the arm attack are spent, and exactly two of his jutsu
        // entities exist, so nothing else is cast in those 60 ticks.
        assertEquals(50000.0D - 70.0D - 30.0D, h.getChakra(), 0.0D);
        assertEquals(2, g.world.func_175644_a(JutsuEntity.class, j -> j.caster == h).size());
    }

    @Test
    public void onHisGolemHeRidesAtTheTargetAndHitsItOnlyUpClose() {
        NpcWorld.playerAt(0.5, 300.5);
        EntityHashirama h = NpcWorld.spawn(new EntityHashirama(g.world), 15.5, 300.5);
        // Polls until he is riding, which must happen at this range without an earlier cast check.
        assertTrue(NpcWorld.tickUntil(h::func_184218_aH, 200));
        EntityWoodGolem.EC golem = (EntityWoodGolem.EC) h.func_184187_bx();
        double x = golem.field_70165_t;
        float health = g.player.func_110143_aJ();
        g.tick(10);
        // The player is at lower x, so moving toward the player means x drops by more than a block
        // in 10 ticks.
        assertTrue("the golem carries him on", golem.field_70165_t < x - 1.0D);
        assertEquals("no hit from afar", health, g.player.func_110143_aJ(), 0.0F);
        // Within 200 ticks the golem closes in and lands a hit.
        assertTrue(NpcWorld.tickUntil(() -> g.player.func_110143_aJ() < health, 200));
    }
}
