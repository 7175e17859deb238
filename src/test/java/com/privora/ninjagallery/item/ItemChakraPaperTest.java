/*
 * Checks the chakra paper. Using it rolls a nature for the player, writes it onto the paper's
 * damage value and translation key, reports it in chat, and gives one matching release item. A
 * paper holding a different nature is overwritten with the player's own, which survives death. A
 * paper that already holds a nature passes it to a player who has none.
 */
package com.privora.ninjagallery.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.narutomod.item.ItemDoton;
import net.narutomod.item.ItemFuton;
import net.narutomod.item.ItemKaton;
import net.narutomod.item.ItemRaiton;
import net.narutomod.item.ItemSuiton;
import stubhost.Game;

public class ItemChakraPaperTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;
    static ItemChakraPaper PAPER;
    /**
     * The array is indexed by affinity: nature n gives RELEASES[n], so affinity 3 maps to
     * ItemRaiton.block, as the second test expects.
     */
    static final Item[] RELEASES = {ItemKaton.block, ItemSuiton.block, ItemFuton.block, ItemRaiton.block, ItemDoton.block};

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
        PAPER = (ItemChakraPaper) ModItems.CHAKRA_PAPER;
    }

    /**
     * Counts the inventory slots holding the item, not the total stack size, so one stack counts
     * once.
     */
    static int count(EntityPlayer p, Item item) {
        int n = 0;
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) if (p.field_71071_by.func_70301_a(i).func_77973_b() == item) n++;
        return n;
    }

    @Test
    public void usingThePaperRollsANatureKeptThroughDeathShownOnThePaperWithItsRelease() {
        ItemStack paper = g.give(PAPER, 1);
        g.use();
        int nature = ItemChakraPaper.getAffinity(paper);
        String name = ItemChakraPaper.getAffinityName(nature);
        assertTrue(g.player.receivedMessages.contains("Your nature affinity is: " + name));
        // The damage value is the nature plus one; for example, nature 3 shows as 4, the same
        // value the second test reads as META_LIGHTNING.
        assertEquals(nature + 1, paper.func_77960_j());
        assertEquals("item.ninjagallery.chakra_paper_" + name.toLowerCase(), PAPER.func_77667_c(paper));
        assertEquals(1, count(g.player, RELEASES[nature]));

        g.player.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        g.respawn();
        // A paper holding another nature shows the player's own, which death did not take.
        ItemStack other = g.give(PAPER, 1);
        // (nature + 1) % 5 always picks a different nature in 0 to 4; for example, nature 4 gives
        // 0.
        ItemChakraPaper.setAffinity(other, (nature + 1) % 5);
        g.use();
        assertEquals(nature, ItemChakraPaper.getAffinity(other));
        // Still one release after death and a second use, so no duplicate is handed out.
        assertEquals(1, count(g.player, RELEASES[nature]));
    }

    @Test
    public void aPaperThatHoldsANatureGivesItToAPlayerWithoutOne() {
        // A fresh player with no affinity yet, spawned beside the game player.
        EntityPlayerMP p = new EntityPlayerMP(g.world, "Other");
        g.world.func_72838_d(p);
        ItemStack paper = new ItemStack(PAPER);
        ItemChakraPaper.setAffinity(paper, 3);
        p.func_184611_a(EnumHand.MAIN_HAND, paper);
        PAPER.func_77659_a(g.world, p, EnumHand.MAIN_HAND);
        assertEquals(ItemChakraPaper.META_LIGHTNING, paper.func_77960_j());
        assertEquals(1, count(p, ItemRaiton.block));
        assertTrue(p.receivedMessages.contains("Your nature affinity is: Lightning"));
    }
}
