/*
 * Runs three Hinata checks. She takes no target by herself, and when hit she answers with eight
 * trigrams and an Air Palm that does 10 damage. At low health she heals 10 and rides a Kaiten
 * shield that hits, knocks back and costs 2 chakra a tick until it ends. Her byakugan drop follows
 * the configured chance, which is set to 1 and then 0 and restored afterwards.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.util.DamageSource;
import net.narutomod.entity.EntityHakkeshoKeiten;
import net.narutomod.item.ItemByakugan;

public class EntityHinataTest extends NpcGame {
    @Test
    public void fightsOnlyBackWithTrigramsAndAirPalm() {
        NpcWorld.playerAt(0.5, 0.5);
        EntityHinata h = NpcWorld.spawn(new EntityHinata(g.world), 4.5, 0.5);
        // After 100 ticks near the player she still has no target.
        g.tick(100);
        assertNull(h.func_70638_az());

        g.attack(h);
        float before = g.player.func_110143_aJ();
        g.tick(1);
        assertEquals(g.player, h.func_70638_az());
        assertEquals(1, NpcWorld.casts(h, "eight_trigrams").size());
        assertEquals(before - 10.0F, g.player.func_110143_aJ(), 0.0F); // the Air Palm
        // 7500 less 150 for the trigrams and 91 for the palm gives 7259.
        assertEquals(7500.0D - 150.0D - 91.0D, h.getChakra(), 0.0D);
    }

    @Test
    public void healsAndSpinsKaitenAtLowHealth() {
        NpcWorld.playerAt(0.5, 20.5);
        EntityHinata h = NpcWorld.spawn(new EntityHinata(g.world), 2.5, 20.5);
        g.tick(1);
        g.attack(h);
        // Health is set to 60 after her first tick, so the low-health branch applies on the next
        // tick.
        h.func_70606_j(60.0F);
        float hp = g.player.func_110143_aJ();
        g.tick(1);
        assertEquals(60.0F + 10.0F, h.func_110143_aJ(), 0.0F);
        assertTrue(h.func_184187_bx() instanceof EntityHakkeshoKeiten.EntityCustom);
        EntityHakkeshoKeiten.EntityCustom shield = (EntityHakkeshoKeiten.EntityCustom) h.func_184187_bx();
        // A negative x motion means the player was pushed away from her, since she is at higher x.
        assertTrue("the spin hits and throws back", g.player.func_110143_aJ() <= hp - 7.0F && g.player.field_70159_w < 0.0D);
        double chakra = h.getChakra();
        g.tick(10);
        // Ten ticks on the shield cost 10 * 2 = 20, checked with a tolerance of 1e-6.
        assertEquals(chakra - 10 * 2.0D, h.getChakra(), 1.0E-6D);

        // 150 more ticks outlast the shield: she is dismounted and the shield entity is gone.
        g.tick(150);
        assertFalse(h.func_184218_aH());
        assertFalse(shield.func_70089_S());
    }

    @Test
    public void dropsHerByakuganAtTheConfiguredChance() {
        double chance = NinjaGalleryConfig.BYAKUGAN_DROP_CHANCE_HINATA;
        // The config value is static, so the finally block restores it even when an assertion
        // fails, to keep other tests unaffected.
        try {
            NinjaGalleryConfig.BYAKUGAN_DROP_CHANCE_HINATA = 1.0D;
            // The two Hinatas are spawned far apart, so the one-block check counts only each one's
            // own drop.
            assertEquals(1, byakuganDroppedBy(NpcWorld.spawn(new EntityHinata(g.world), 40.5, 40.5)));
            NinjaGalleryConfig.BYAKUGAN_DROP_CHANCE_HINATA = 0.0D;
            assertEquals(0, byakuganDroppedBy(NpcWorld.spawn(new EntityHinata(g.world), -40.5, 40.5)));
        } finally {
            NinjaGalleryConfig.BYAKUGAN_DROP_CHANCE_HINATA = chance;
        }
    }

    private static int byakuganDroppedBy(EntityHinata h) {
        // 100000 damage kills her; drops are then counted as byakugan helmet items within a
        // squared distance of 1 of her.
        h.func_70097_a(DamageSource.field_76377_j, 100000.0F);
        return g.world.func_175644_a(EntityItem.class, i -> i.func_92059_d().func_77973_b() == ItemByakugan.helmet
                && i.func_70068_e(h) < 1.0D).size();
    }
}
