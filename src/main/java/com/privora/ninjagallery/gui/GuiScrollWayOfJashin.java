/*
 * A scroll screen that teaches the Jashin ritual jutsu. When a button is pressed, Container grants
 * the RITUAL jutsu of the JASHIN_RELEASE item through GuiNinjaScroll.enableJutsu, then passes the
 * press on to the parent handler. This happens only on the server, and only for players who hold
 * the ninja advancement. Window is the client-only screen. It wraps a new Container and draws a
 * title over a scroll background. GUIID is handed to the parent container as this screen's id.
 */
package com.privora.ninjagallery.gui;

import com.privora.ninjagallery.item.ItemJashinRelease;
import com.privora.ninjagallery.item.ModItems;

import java.io.IOException;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Slot;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.gui.GuiNinjaScroll;
import net.narutomod.item.ItemJutsu;
import net.narutomod.procedure.ProcedureUtils;

import org.lwjgl.opengl.GL11;

public class GuiScrollWayOfJashin {
    public static final int GUIID = 7311;

    public static class Container extends GuiNinjaScroll.GuiContainerMod {
        public Container(World world, int x, int y, int z, EntityPlayer entity) {
            super(world, x, y, z, entity, GUIID);
        }

        @Override
        public boolean func_75145_c(EntityPlayer playerIn) {
            // Returns true in every case, so this check never closes the container.
            return true;
        }

        @Override
        protected void handleButtonAction(EntityPlayer entity, int buttonID) {
            // Runs only on the server side, and only while the block at the scroll's stored x, y,
            // z is loaded. On the client side nothing happens, not even the parent handler.
            if (!entity.field_70170_p.field_72995_K && entity.field_70170_p.func_175667_e(new BlockPos(this.x, this.y, this.z))) {
                // Only server players are checked for the "narutomod:ninja" advancement. A player
                // without it returns early, so no jutsu is granted and the parent handler is
                // skipped. An entity that is not an EntityPlayerMP skips the check.
                if (entity instanceof EntityPlayerMP && !ProcedureUtils.advancementAchieved((EntityPlayerMP) entity, "narutomod:ninja")) {
                    return;
                }
                // The result of enableJutsu is ignored here, so the parent handler runs whatever
                // the grant returned.
                GuiNinjaScroll.enableJutsu(entity, (ItemJutsu.Base) ModItems.JASHIN_RELEASE, ItemJashinRelease.RITUAL, true);
                super.handleButtonAction(entity, buttonID);
            }
        }

        @Override
        public Map<Integer, Slot> get() {
            return super.get();
        }
    }

    @SideOnly(Side.CLIENT)
    public static class Window extends GuiNinjaScroll.GuiWindow {
        public Window(World world, int x, int y, int z, EntityPlayer entity) {
            super(new Container(world, x, y, z, entity));
        }

        protected void func_146979_b(int mouseX, int mouseY) {
            // The colour -16777216 is 0xFF000000, which is opaque black. The coordinates 32, 13
            // are relative to the screen's top-left corner.
            this.field_146289_q.func_78276_b("Learn The Way Of Jashin", 32, 13, -16777216);
        }

        protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
            // Resets the tint to opaque white so the texture draws in its own colours.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.field_73735_i = 0;
            Minecraft.func_71410_x().field_71446_o.func_110577_a(new ResourceLocation("narutomod:textures/scoll_screen.png"));
            // Draws the full 320x320 texture at its native size. It is shifted 70 pixels left of
            // and above the GUI origin, so the scroll frames the content area.
            Gui.func_146110_a(this.field_147003_i - 70, this.field_147009_r - 70, 0.0F, 0.0F, 320, 320, 320, 320);
        }

        @Override
        public void func_73876_c() {
            super.func_73876_c();
        }

        @Override
        protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
            super.func_73864_a(mouseX, mouseY, mouseButton);
        }
    }
}
