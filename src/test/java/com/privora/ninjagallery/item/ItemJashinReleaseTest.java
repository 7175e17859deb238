/*
 * Checks the Jashin Release. A hit with a retractable spear marks a curse target, which the
 * tooltip names. The ritual puts a Jashin symbol at the player and, while chakra lasts, turns hits
 * on the player into JASHIN_CURSE damage on the target. Curse stab swaps the spear into the hand
 * for a short time, and dying then drops the release, not the spear. The listener fills HITS with
 * the damage sources taken by anything but the player, and clear resets the world and HITS before
 * each test.
 */
package com.privora.ninjagallery.item;

import static com.privora.ninjagallery.ReleaseWorld.cast;
import static com.privora.ninjagallery.ReleaseWorld.chakra;
import static com.privora.ninjagallery.ReleaseWorld.mob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.privora.ninjagallery.ReleaseWorld;
import com.privora.ninjagallery.util.NGDamageSources;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.narutomod.Chakra;
import net.narutomod.entity.EntityHidan;
import net.narutomod.item.ItemSpearRetractable;
import stubhost.Game;

public class ItemJashinReleaseTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;
    static ItemJashinRelease ITEM;
    /**
     * Static and shared by every test, which is why clear empties it before each one.
     */
    static final List<DamageSource> HITS = new ArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        g = ReleaseWorld.start(tmp.getRoot());
        ITEM = (ItemJashinRelease) ModItems.JASHIN_RELEASE;
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent
            public void hurt(LivingHurtEvent e) { if (e.getEntityLiving() != g.player) HITS.add(e.getSource()); }
        });
    }

    @Before
    public void clear() {
        ReleaseWorld.clear();
        HITS.clear();
    }

    static boolean ritual() {
        // The ritual state is read from the player's entity data under RITUAL_ACTIVE.
        return g.player.getEntityData().func_74767_n(ItemJashinRelease.RITUAL_ACTIVE);
    }

    @Test
    public void weaponHitCursesTargetRitualRedirectsDamageAndStabHurtsIt() {
        EntityVillager v = mob(2.5D, 0.5D);
        g.give(ItemSpearRetractable.block, 1);
        // The spear hit is what marks v as the curse target for the later techniques.
        g.attack(v);
        ItemStack stack = g.give(ITEM, 1);
        List<String> tip = new ArrayList<>();
        ITEM.func_77624_a(stack, g.world, tip, ITooltipFlag.TooltipFlags.NORMAL);
        assertTrue(tip.toString(), tip.get(0).endsWith(v.func_70005_c_()));

        stack = cast(ITEM, ItemJashinRelease.RITUAL, 0);
        assertTrue(ritual());
        EntityHidan.EntityJashinSymbol symbol = ItemJashinRelease.getSymbol(g.player);
        assertEquals(0.5D, symbol.field_70165_t, 0.0D);
        // Casting the ritual costs 120 chakra.
        assertEquals(1000.0D - 120.0D, chakra(), 1e-9);
        float health = v.func_110143_aJ();
        HITS.clear();
        g.player.func_70097_a(DamageSource.func_76358_a(v), 4.0F);
        assertEquals(20.0F, g.player.func_110143_aJ(), 0.0F);
        // The 4 damage meant for the player lands on v instead, and the player stays at 20 health.
        assertEquals(health - 4.0F, v.func_110143_aJ(), 1e-4F);
        assertSame(NGDamageSources.JASHIN_CURSE, HITS.get(0));
        // A hit costs 10 + 3.5 per point of damage; the ritual itself 4.5 every 10 ticks.
        assertEquals(1000.0D - 120.0D - 24.0D, chakra(), 1e-9);
        g.tick(10);
        assertEquals(1000.0D - 120.0D - 24.0D - 4.5D, chakra(), 1e-9);

        ITEM.setCurrentJutsu(stack, ItemJashinRelease.CURSE_STAB);
        // The stab deals 2.7 to the target and puts the spear in the main hand. While it is there,
        // tossing fails and no item entity appears.
        g.holdUse(0);
        assertEquals(health - 4.0F - 2.7F, v.func_110143_aJ(), 1e-4F);
        assertSame(NGDamageSources.JASHIN_CURSE, HITS.get(1));
        assertSame(ItemSpearRetractable.block, g.player.func_184614_ca().func_77973_b());
        assertFalse(g.toss());
        assertTrue(g.entities(net.minecraft.entity.item.EntityItem.class).isEmpty());
        g.tick(12);
        // After 12 ticks the release is back in the hand in place of the spear.
        assertSame(ITEM, g.player.func_184614_ca().func_77973_b());

        // Standing 5 blocks from the symbol at 0.5 ends the ritual on the next tick, and the
        // symbol is dead 20 ticks after that.
        g.player.func_70634_a(5.5D, 64.0D, 0.5D);
        g.tick(1);
        assertFalse(ritual());
        g.tick(20);
        assertTrue(symbol.field_70128_L);
    }

    @Test
    public void dyingWhileTheStabSpearIsHeldDropsTheItemItReplacedAndTheRest() {
        g.give(ItemSpearRetractable.block, 1);
        g.attack(mob(2.5D, 0.5D));
        ItemStack stack = cast(ITEM, ItemJashinRelease.RITUAL, 0);
        // A chakra paper is added so the drops show both the replaced item and the rest of the
        // inventory.
        g.player.field_71071_by.func_70441_a(new ItemStack(ModItems.CHAKRA_PAPER));
        ITEM.setCurrentJutsu(stack, ItemJashinRelease.CURSE_STAB);
        g.holdUse(0);
        // Chakra is drained to zero before the hits.
        Chakra.pathway(g.player).consume(chakra());
        g.player.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        g.player.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        assertFalse(g.player.func_70089_S());
        List<Item> drops = new ArrayList<>();
        g.entities(EntityItem.class).forEach(e -> drops.add(e.func_92059_d().func_77973_b()));
        // The release item drops, not the spear that stood in for it, then the paper, in that
        // order.
        assertEquals(Arrays.asList(ITEM, ModItems.CHAKRA_PAPER), drops);
        g.respawn();
    }

    @Test
    public void symbolAndStabAreRefusedWithoutTargetOrRitual() {
        // With no curse target, the ritual is refused.
        cast(ITEM, ItemJashinRelease.RITUAL, 0);
        assertFalse(ritual());
        EntityVillager v = mob(2.5D, 0.5D);
        g.give(ItemSpearRetractable.block, 1);
        g.attack(v);
        float health = v.func_110143_aJ();
        // With a target but no ritual, the stab deals no damage; chakra is still 1000, so neither
        // refused cast was charged.
        cast(ITEM, ItemJashinRelease.CURSE_STAB, 0);
        assertEquals(health, v.func_110143_aJ(), 0.0F);
        assertEquals(1000.0D, chakra(), 1e-9);
    }

    @Test
    public void ritualStopsWhenAHitCannotBePaidForOrItsTimeIsUp() {
        EntityVillager v = mob(2.5D, 0.5D);
        g.give(ItemSpearRetractable.block, 1);
        g.attack(v);
        cast(ITEM, ItemJashinRelease.RITUAL, 0);
        // Only 5 chakra is left, less than the 24 a 4-point hit costs. The ritual ends and the
        // player takes the damage, going from 20 to 16.
        Chakra.pathway(g.player).consume(chakra() - 5.0D);
        g.player.func_70097_a(DamageSource.func_76358_a(v), 4.0F);
        assertFalse(ritual());
        assertEquals(16.0F, g.player.func_110143_aJ(), 0.0F);

        // A negative amount is passed to consume to restore chakra before the second cast.
        Chakra.pathway(g.player).consume(-1000.0D);
        cast(ITEM, ItemJashinRelease.RITUAL, 0);
        // The ritual is still active after 900 ticks and ends on tick 901, so 900 ticks is its
        // full length.
        g.tick(900);
        assertTrue(ritual());
        g.tick(1);
        assertFalse(ritual());
    }
}
