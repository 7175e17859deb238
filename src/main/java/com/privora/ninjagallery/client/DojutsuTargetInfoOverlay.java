/*
 * Draws floating text above living entities on the client. After each entity's special renders, it
 * checks that the local player wears a Sharingan-type dojutsu helmet and can see a target within
 * 64 blocks. It then builds up to two lines: the target's rounded health (only with the MADARAEMS
 * item) and the name of the jutsu selected in the item the target holds. The lines are drawn as a
 * camera-facing billboard with the depth test off, so they show through blocks. Every GL state
 * change is undone before the handler returns, and a synced config flag moves the whole label
 * lower.
 */
package com.privora.ninjagallery.client;

import com.google.common.collect.ImmutableList;
import com.privora.ninjagallery.item.ModItems;
import com.privora.ninjagallery.mixins.narutomod.MixinItemJutsuAccessor;
import com.privora.ninjagallery.network.NinjaGallerySyncedConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.item.ItemDojutsu;
import net.narutomod.item.ItemJutsu;

@SideOnly(Side.CLIENT)
public final class DojutsuTargetInfoOverlay {

    /**
     * NBT key read from a jutsu item stack to pick the selected entry in that item's jutsu list; a
     * stack without this key reads as 0.
     */
    private static final String JUTSU_INDEX_KEY = "JutsuIndexKey";

    public static void init() {
        // An instance is registered because the handler method is not static; each extra call
        // would add another listener and draw the labels again.
        MinecraftForge.EVENT_BUS.register(new DojutsuTargetInfoOverlay());
    }

    @SubscribeEvent
    public void onRenderSpecials(RenderLivingEvent.Specials.Post<EntityLivingBase> event) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayer viewer = mc.field_71439_g;
        if (viewer == null) {
            return;
        }

        // Only shown while the viewer wears a Sharingan dojutsu; health is shown only for the Madara EMS.
        ItemStack helmet = viewer.func_184582_a(EntityEquipmentSlot.HEAD);
        // An empty head slot holds the empty stack, so emptiness is checked before the item type.
        if (helmet.func_190926_b() || !(helmet.func_77973_b() instanceof ItemDojutsu.Base)) {
            return;
        }

        ItemDojutsu.Base dojutsu = (ItemDojutsu.Base) helmet.func_77973_b();
        boolean isSharingan = dojutsu.getType() == ItemDojutsu.Type.SHARINGAN;
        // Compared by identity with the registered item, so any other Sharingan helmet shows only
        // the jutsu line.
        boolean isMadaraEMS = helmet.func_77973_b() == ModItems.MADARAEMS;
        if (!isSharingan) {
            return;
        }

        EntityLivingBase target = event.getEntity();
        // Skips the viewer's own body and entities already marked dead that are still being
        // rendered.
        if (target == viewer || target.field_70128_L) {
            return;
        }

        // Keep it limited to what the viewer can currently see.
        if (!viewer.func_70685_l(target)) {
            return;
        }
        // Squared distance is compared with 64 squared (4096), which caps the labels at 64 blocks
        // without a square root.
        if (viewer.func_70068_e(target) > 64.0D * 64.0D) {
            return;
        }

        String hpText = isMadaraEMS ? getCurrentHpLine(target) : null;
        String jutsuName = getSelectedJutsuName(target);
        // With a non-EMS Sharingan and a target holding no jutsu item, both lines are null and
        // nothing is drawn.
        if (hpText == null && jutsuName == null) {
            return;
        }

        // Places the labels closer to the target's head.
        boolean sharinganLower = NinjaGallerySyncedConfig.JUTSU_DISPLAY_SHARINGAN_LOWER;

        double x = event.getX();
        // For a target 1.8 blocks tall, the anchor is 2.55 blocks above the render position, or
        // 2.15 with the lower setting.
        double y = event.getY() + (double) target.field_70131_O + (sharinganLower ? 0.35D : 0.75D);
        double z = event.getZ();
        RenderManager rm = event.getRenderer().func_177068_d();
        FontRenderer fr = event.getRenderer().func_76983_a();

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) x, (float) y, (float) z);
        // Rotating by the negated view yaw and then by the view pitch turns the text plane to face
        // the camera.
        GlStateManager.func_179114_b(-rm.field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(rm.field_78732_j, 1.0F, 0.0F, 0.0F);
        float s = 0.019166667F;
        // Negative x and y turn the font's y-down pixel space upright. Each font pixel becomes
        // about 0.019 blocks, so the 10-pixel line step is about 0.19 blocks.
        GlStateManager.func_179152_a(-s, -s, s);
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        // With the depth test and depth writes off, the text shows through blocks and hides
        // nothing drawn later; both are turned back on below in reverse order.
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179147_l();

        // Draw white text, one line per entry.
        int y0 = sharinganLower ? (-2) : (-10);
        if (hpText != null) {
            drawCenteredWhite(fr, hpText, y0);
            y0 += 10;
        }
        if (jutsuName != null) {
            drawCenteredWhite(fr, jutsuName, y0);
        }

        GlStateManager.func_179084_k();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179126_j();
        GlStateManager.func_179145_e();
        GlStateManager.func_179121_F();
        // Turns the standard item lighting back on once the labels are drawn.
        RenderHelper.func_74519_b();
    }

    private static void drawCenteredWhite(FontRenderer fr, String text, int yPos) {
        // Centers the text on the billboard origin: a 40-pixel-wide string starts at x = -20.
        int x = -fr.func_78256_a(text) / 2;
        // Slight outline + inner fill for readability.
        fr.func_175065_a(text, x - 1, yPos, 0x000000, false);
        fr.func_175065_a(text, x + 1, yPos, 0x000000, false);
        fr.func_175065_a(text, x, yPos - 1, 0x000000, false);
        fr.func_175065_a(text, x, yPos + 1, 0x000000, false);
        fr.func_175065_a(text, x, yPos, 0xFFFFFF, false);
    }

    private static String getCurrentHpLine(EntityLivingBase target) {
        // Health is rounded to the nearest whole point, so 7.5 shows as 8 and 7.4 as 7; anything
        // below zero shows as 0.
        int hp = Math.round(target.func_110143_aJ());
        if (hp < 0) hp = 0;
        return "Health: " + hp;
    }

    private static String getSelectedJutsuName(EntityLivingBase target) {
        // The main hand is tried first; the off hand is read only when the main hand gives no
        // name.
        String name = getJutsuFromStack(target.func_184614_ca());
        if (name != null) {
            return name;
        }
        return getJutsuFromStack(target.func_184592_cb());
    }

    private static String getJutsuFromStack(ItemStack stack) {
        if (stack.func_190926_b()) {
            return null;
        }

        Item item = stack.func_77973_b();
        if (!(item instanceof ItemJutsu.Base)) {
            return null;
        }

        NBTTagCompound tag = stack.func_77978_p();
        // A stack without NBT selects index 0, and negative indices are clamped to 0, while an
        // index past the end of the list gives no name.
        int idx = (tag != null) ? tag.func_74762_e(JUTSU_INDEX_KEY) : 0;
        if (idx < 0) {
            idx = 0;
        }

        // The list is read through the mixin accessor cast onto the item; a null list, or an index
        // at or beyond its size, returns null instead of throwing.
        ImmutableList<ItemJutsu.JutsuEnum> list = ((MixinItemJutsuAccessor) item).ninjagallery$getJutsuList();
        if (list == null || idx >= list.size()) {
            return null;
        }

        ItemJutsu.JutsuEnum jutsu = list.get(idx);
        return jutsu.getName();
    }
}
