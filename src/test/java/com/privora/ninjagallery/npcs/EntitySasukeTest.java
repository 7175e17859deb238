/*
 * Tests Sasuke's choice of target, his fireball, Chidori and Kirin sequence, his Susanoo, and his
 * death with the configured Sharingan drop chance. The drop-chance test changes the shared config
 * value and puts it back in a finally block whatever happens. Each test removes any Sasuke it
 * spawned that is still alive, so none act in the class's other tests.
 */
package com.privora.ninjagallery.npcs;

import static com.privora.ninjagallery.npcs.NpcWorld.g;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.privora.ninjagallery.configs.NinjaGalleryConfig;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.narutomod.entity.EntitySusanooClothed;
import net.narutomod.item.ItemMangekyoSharinganEternal;
import net.narutomod.potion.PotionParalysis;
import stubhost.JutsuEntity;

public class EntitySasukeTest extends NpcGame {
    @Test
    public void targetsSharinganWearersFirst() {
        // The test player stands three blocks from Sasuke and the wearer nine, so Sasuke has to
        // pass over the nearer player to pick the wearer.
        NpcWorld.playerAt(0.5, 40.5);
        EntityPlayerMP wearer = new EntityPlayerMP(g.world, "Wearer");
        wearer.func_70012_b(12.5, World.GROUND_Y + 1, 40.5, 0.0F, 0.0F);
        // Only the wearer has an Eternal Mangekyo Sharingan on its head.
        wearer.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ItemMangekyoSharinganEternal.helmet));
        g.world.func_72838_d(wearer);
        EntitySasuke s = NpcWorld.spawn(new EntitySasuke(g.world), 3.5, 40.5);
        assertTrue(NpcWorld.tickUntil(() -> s.func_70638_az() == wearer, 400));
        wearer.func_70106_y();
        s.func_70106_y();
    }

    @Test
    public void firesAFireballAtMidRangeRushesWithChidoriAndCallsKirin() {
        NpcWorld.playerAt(0.5, 0.5);
        EntitySasuke s = NpcWorld.spawn(new EntitySasuke(g.world), 10.5, 0.5);
        assertTrue(NpcWorld.tickUntil(() -> s.func_70638_az() == g.player, 200));
        List<JutsuEntity> fireball = NpcWorld.casts(s, "katon.bigfireball");
        assertEquals(1, fireball.size());
        assertEquals(5.0F, fireball.get(0).power, 0.0F);
        // 35000 minus the fireball's 50.
        assertEquals(35000.0D - 50.0D, s.getChakra(), 0.0D);
        assertTrue("the genjutsu before the Kirin", g.player.func_70644_a(PotionParalysis.potion));

        assertTrue(NpcWorld.tickUntil(() -> !NpcWorld.casts(s, "raiton.chidori").isEmpty(), 30));
        // 36 is six squared, so he has closed to within six blocks.
        assertTrue(s.func_70068_e(g.player) <= 36.0D);
        assertEquals(1, NpcWorld.casts(s, "raiton.chidori").size());
        assertEquals(2.0F, NpcWorld.casts(s, "raiton.chidori").get(0).power, 0.0F);
        // The Chidori costs 10 and 2 more on top of the fireball's 50.
        assertEquals(35000.0D - 50.0D - 10.0D - 2.0D, s.getChakra(), 0.0D);

        assertTrue(NpcWorld.tickUntil(() -> !NpcWorld.casts(s, "kirin").isEmpty(), 40));
        s.func_70106_y();
    }

    @Test
    public void raisesSusanooAtLowHealthThenDiesAndDropsHisSharingan() {
        // Keeps the configured chance so the finally block can restore it.
        double chance = NinjaGalleryConfig.SHARINGAN_DROP_CHANCE_SASUKE;
        try {
            NinjaGalleryConfig.SHARINGAN_DROP_CHANCE_SASUKE = 1.0D;
            NpcWorld.playerAt(300.5, 300.5); // out of his sight
            EntitySasuke s = NpcWorld.spawn(new EntitySasuke(g.world), -40.5, 40.5);
            g.tick(1);
            float hp = s.func_110143_aJ();
            // A player hit of 80% of his health is refused: it returns false and his health stays
            // the same, while he now rides a Susanoo that has taken damage.
            assertFalse(s.func_70097_a(DamageSource.func_76365_a(g.player), hp * 0.8F));
            assertEquals(hp, s.func_110143_aJ(), 0.0F);
            assertTrue(s.func_184187_bx() instanceof EntitySusanooClothed.EntityCustom);
            EntitySusanooClothed.EntityCustom susanoo = (EntitySusanooClothed.EntityCustom) s.func_184187_bx();
            assertTrue(susanoo.func_110143_aJ() < susanoo.func_110138_aP());
            // Raising the Susanoo cost 300 chakra.
            assertEquals(35000.0D - 300.0D, s.getChakra(), 0.0D);

            assertTrue(s.func_70097_a(DamageSource.func_76365_a(g.player), 100000.0F));
            assertFalse(s.func_70089_S());
            // With the chance at 1, exactly one Sharingan item lies within a block of his body.
            assertEquals(1, sharinganDroppedBy(s));
            g.tick(20);
            // Twenty ticks later he is out of the loaded entity list, and his Susanoo is dead with
            // him.
            assertFalse(g.world.field_72996_f.contains(s));
            assertFalse(susanoo.func_70089_S());

            NinjaGalleryConfig.SHARINGAN_DROP_CHANCE_SASUKE = 0.0D;
            // He spawns 81 blocks along x from the first Sasuke, so the first one's drop is not
            // within a block of him.
            EntitySasuke t = NpcWorld.spawn(new EntitySasuke(g.world), 40.5, 40.5);
            // A generic lethal hit kills this one outright, and at chance 0 nothing drops.
            t.func_70097_a(DamageSource.field_76377_j, 100000.0F);
            assertFalse(t.func_70089_S());
            assertEquals(0, sharinganDroppedBy(t));
        } finally {
            NinjaGalleryConfig.SHARINGAN_DROP_CHANCE_SASUKE = chance;
        }
    }

    /**
     * Counts Sharingan items whose squared distance to the given Sasuke is under 1, that is,
     * within one block.
     */
    private static int sharinganDroppedBy(EntitySasuke s) {
        return g.world.func_175644_a(EntityItem.class, i -> i.func_92059_d().func_77973_b() == ItemMangekyoSharinganEternal.helmet
                && i.func_70068_e(s) < 1.0D).size();
    }
}
