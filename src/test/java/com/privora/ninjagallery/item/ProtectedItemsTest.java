/*
 * Checks how release and eye items are protected: a toss of one is refused, and a death with a
 * protected item worn on the head keeps the protected items out of the drops. droppedItems() lists
 * the items of every item entity in the world. Each step removes those entities after its check,
 * so the next count starts from the items that step produces.
 */
package com.privora.ninjagallery.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubhost.Game;

/** ModItems keeps the release and eye items from being tossed or dropped on death. */
public class ProtectedItemsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), false, Collections.emptyList());
    }

    private List<Item> droppedItems() {
        return g.entities(EntityItem.class).stream().map(e -> e.func_92059_d().func_77973_b()).collect(Collectors.toList());
    }

    @Test
    public void tossingAReleaseOrEyeItemIsCancelled() {
        for (Item i : new Item[] {ModItems.SHADOW_RELEASE, ModItems.SIXEYES, ModItems.KAGUYAEYES}) {
            g.give(i, 1);
            // The toss helper reports false when the drop is refused.
            assertFalse("the item refuses to be dropped", g.toss());
            // A direct drop of a new stack returns null when it is cancelled.
            assertNull(i.getRegistryName() + " toss cancelled", g.player.func_71019_a(new ItemStack(i), false));
            // Two stacks of the item are expected after the give, the refused toss and the refused
            // direct drop.
            assertEquals("the one thrown from the inventory is back in it", 2,
                    g.player.field_71071_by.field_70462_a.stream().filter(st -> st.func_77973_b() == i).count());
        }
        // The skateboard is not protected, so it drops and is the only item entity.
        g.player.func_71019_a(new ItemStack(ModItems.SKATEBOARD), false);
        assertEquals(Arrays.asList(ModItems.SKATEBOARD), droppedItems());
        // Removes the drop and ticks so the removal takes effect before other tests count items.
        g.entities(EntityItem.class).forEach(EntityItem::func_70106_y);
        g.tick(1);
    }

    @Test
    public void dyingWithOneOnTheHeadKeepsTheProtectedOnesOutOfTheDrops() {
        // A mob that always drops what it holds and wears; the player's own inventory is emptied
        // before the drops event, as the host does, so its head decides nothing.
        EntityVillager v = new EntityVillager(g.world);
        // Puts the villager a few blocks from the player, at the player's height.
        v.func_70012_b(5.5, g.player.field_70163_u, 5.5, 0.0F, 0.0F);
        g.world.func_72838_d(v);
        v.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(ModItems.SIXEYES));
        v.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ModItems.CHAKRA_PAPER));
        v.func_184201_a(EntityEquipmentSlot.OFFHAND, new ItemStack(ModItems.SHADOW_RELEASE));
        // A drop chance of 2.0 on every slot forces all equipment into the drops, so only the
        // protection can keep an item out.
        for (EntityEquipmentSlot s : EntityEquipmentSlot.values()) v.func_184642_a(s, 2.0F);
        // 1000 points of this damage source kill the villager outright.
        v.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        // Of the three worn items only the chakra paper drops: the eyes on the head and the shadow
        // release in the offhand are both kept out.
        assertEquals(Arrays.asList(ModItems.CHAKRA_PAPER), droppedItems());
        g.entities(EntityItem.class).forEach(EntityItem::func_70106_y);

        // A second villager with nothing on its head, holding only the shadow release.
        EntityVillager bare = new EntityVillager(g.world);
        g.world.func_72838_d(bare);
        bare.func_184201_a(EntityEquipmentSlot.MAINHAND, new ItemStack(ModItems.SHADOW_RELEASE));
        for (EntityEquipmentSlot s : EntityEquipmentSlot.values()) bare.func_184642_a(s, 2.0F);
        bare.func_70097_a(DamageSource.field_76380_i, 1000.0F);
        assertEquals("nothing protected on the head, so it drops", Arrays.asList(ModItems.SHADOW_RELEASE), droppedItems());
    }
}
