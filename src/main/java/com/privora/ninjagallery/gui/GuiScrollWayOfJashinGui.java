/*
 * A second Jashin scroll screen, registered under GUIID 201. On a button press its container
 * grants the RITUAL jutsu of JASHIN_RELEASE through enableJutsu. It calls the parent handler only
 * when that call returns a non-null stack. No advancement is required. The window draws a title, a
 * scroll background and the Jashin release item icon.
 */
package com.privora.ninjagallery.gui;

import com.privora.ninjagallery.item.ItemJashinRelease;
import com.privora.ninjagallery.item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.narutomod.gui.GuiNinjaScroll;

import org.lwjgl.opengl.GL11;

public class GuiScrollWayOfJashinGui {
    public static final int GUIID = 201;

    public static class GuiContainerMod extends GuiNinjaScroll.GuiContainerMod {
        public GuiContainerMod(World world, int x, int y, int z, EntityPlayer entity) {
            super(world, x, y, z, entity, GUIID);
        }

        public boolean func_75145_c(EntityPlayer playerIn) {
            return true;
        }

        protected void handleButtonAction(EntityPlayer entity, int buttonID) {
            // This whole step is skipped on the client and whenever the scroll's block position is
            // not loaded.
            if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_175667_e(new BlockPos(this.x, this.y, this.z))) {
                ItemStack itemstack = GuiNinjaScroll.enableJutsu(entity, (ItemJashinRelease) ModItems.JASHIN_RELEASE, ItemJashinRelease.RITUAL, true);
                // A null result from enableJutsu means nothing was granted, and in that case the
                // parent's button handling is skipped.
                if (itemstack != null) {
                    super.handleButtonAction(entity, buttonID);
                }

            }
        }
    }

    public static class GuiWindow extends GuiNinjaScroll.GuiWindow {
        public GuiWindow(World world, int x, int y, int z, EntityPlayer entity) {
            super(new GuiContainerMod(world, x, y, z, entity));
        }

        protected void func_146979_b(int mouseX, int mouseY) {
            this.field_146289_q.func_78276_b("Learn The Way Of Jashin", 25, 13, -16777216);
        }

        protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.field_73735_i = 0.0F;
            Minecraft.func_71410_x().field_71446_o.func_110577_a(new ResourceLocation("narutomod:textures/scoll_screen.png"));
            // The 320x320 background is drawn unscaled, starting 70 pixels up and left of the GUI
            // origin.
            Gui.func_146110_a(this.field_147003_i - 70, this.field_147009_r - 70, 0.0F, 0.0F, 320, 320, 320.0F, 320.0F);
            // Binding the item texture after the background means the icon is drawn on top of it.
            this.field_146297_k.field_71446_o.func_110577_a(new ResourceLocation("ninjagallery:textures/items/jashin_release.png"));
            // The 48x48 icon is drawn at 89, 49 from the GUI origin, using its whole texture.
            this.func_146110_a(this.field_147003_i + 89, this.field_147009_r + 49, 0.0F, 0.0F, 48, 48, 48.0F, 48.0F);
        }
    }
}
