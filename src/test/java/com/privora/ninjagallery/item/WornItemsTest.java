/*
 * Checks worn cloaks, the mask and the heads: each is put on, the armour and toughness read back,
 * and the player drawn with an armour layer whose draw calls are captured as text lines. Drawing
 * is used only in this class, and its start passes true where the other item tests pass false.
 * undress() empties the head and chest before each test. Within one test, each cloak replaces the
 * last in the chest slot, while the mask in the head slot adds to the last cloak.
 */
package com.privora.ninjagallery.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.FrameLog;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerBipedArmor;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import stubhost.Game;

public class WornItemsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static Game g;

    @BeforeClass
    public static void start() throws Exception {
        g = Game.start(tmp.getRoot(), true, Collections.emptyList());
    }

    @Before
    public void undress() {
        for (EntityEquipmentSlot s : new EntityEquipmentSlot[]{EntityEquipmentSlot.HEAD, EntityEquipmentSlot.CHEST}) {
            g.player.func_184201_a(s, ItemStack.field_190927_a);
        }
    }

    /** Wears the item, lets a tick apply it, and draws the player with the armour layer: the frame as text. */
    static String wearAndDraw(Item item, EntityEquipmentSlot slot) {
        g.wear(item, slot);
        g.tick(1);
        // The anonymous subclass only supplies the entity texture, as null; the armour layer added
        // next supplies the textures and boxes that the asserts search for.
        RenderLivingBase<EntityLivingBase> r = new RenderLivingBase<EntityLivingBase>(Minecraft.func_71410_x().getRenderManager(), new ModelBiped(), 0.5F) {
            protected ResourceLocation func_110775_a(EntityLivingBase e) { return null; }
        };
        r.func_177094_a(new LayerBipedArmor(r));
        // Clears earlier captured lines, so the text returned belongs to this draw only.
        FrameLog.clear();
        r.func_76986_a(g.player, 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
        return String.join("\n", FrameLog.lines());
    }

    static void assertArmour(int armour, double toughness) {
        assertEquals(armour, g.player.func_70658_aO());
        // Toughness is compared with zero tolerance, so the attribute must equal the expected
        // value exactly.
        assertEquals(toughness, g.player.func_110148_a(SharedMonsterAttributes.field_189429_h).func_111126_e(), 0.0D);
    }

    @Test
    public void cloaksAndMaskGiveTheirArmourAndAreDrawnWithTheirOwnModels() {
        String[][] cloaks = {
                {"raikagecloak.png", "box 10x19x5 at (-5.0, 0.0, -2.25) uv 2,1"},
                {"tsuchikagecloak.png", "box 8x19x5 at (-4.0, 0.0, -3.0) uv 0,0"},
                {"mizucloak.png", "box 10x6x10 at (-5.0, -5.3, -5.0) uv 52,73"}};
        Item[] items = {ModItems.RAIKAGE_CLOAK, ModItems.TSUCHIKAGE_CLOAK, ModItems.MIZUKAGE_CLOAK};
        for (int i = 0; i < items.length; i++) {
            String frame = wearAndDraw(items[i], EntityEquipmentSlot.CHEST);
            // Each cloak gives 6 armour and 2.0 toughness; since each replaces the last in the
            // chest slot, the values do not stack.
            assertArmour(6, 2.0D);
            assertTrue(frame.contains("textures/entity/" + cloaks[i][0]));
            // The box line gives size, origin and texture offset, and each cloak has its own.
            assertTrue(frame.contains(cloaks[i][1]));
        }
        String frame = wearAndDraw(ModItems.ANBU_MIST, EntityEquipmentSlot.HEAD);
        // The mask adds 2 on top of the last cloak still in the chest: 6 + 2 = 8, with toughness
        // still 2.0.
        assertArmour(6 + 2, 2.0D);
        assertTrue(frame.contains("textures/entity/sage/anbumist.png"));
        assertTrue(frame.contains("box 8x8x1 at (-4.0, -8.0, -5.0) uv 0,16"));
    }

    @Test
    public void sageAndKaguyaHeadsAreWornOnTheHeadWithTheEyeModel() {
        Item[] heads = {ModItems.HASHIRAMA_SAGE_MODE, ModItems.SNAKE_SAGE_MODE, ModItems.KAGUYAEYES};
        for (Item head : heads) {
            // Checks the slot the armour item declares itself, not only where the test puts it.
            assertEquals(EntityEquipmentSlot.HEAD, ((net.minecraft.item.ItemArmor) head).field_77881_a);
            String frame = wearAndDraw(head, EntityEquipmentSlot.HEAD);
            // These heads give no armour or toughness, and undress() emptied the chest, so both
            // totals are 0.
            assertArmour(0, 0.0D);
            // All three heads draw the same 8x8x8 box, inflated by 0.05.
            assertTrue(frame.contains("box 8x8x8 at (-4.0, -8.0, -4.0) uv 0,0 inflate 0.05"));
        }
    }
}
