// Stand-in for Minecraft's GuiContainer: what the screens ninjagallery builds on call and override.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.inventory.Container;

/** A screen over a container, centred: draws its background layer, then its foreground layer. */
public abstract class GuiContainer extends GuiScreen {
    /** The container. */
    public Container field_147002_h;
    /** Size of the screen's panel. */
    protected int field_146999_f = 176, field_147000_g = 166;
    /** Left and top of the panel. */
    protected int field_147003_i, field_147009_r;

    public GuiContainer(Container container) {
        this.field_147002_h = container;
    }

    @Override
    protected void layout() {
        field_147003_i = (width - field_146999_f) / 2;
        field_147009_r = (height - field_147000_g) / 2;
    }

    @Override
    public void draw(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(field_147003_i, field_147009_r, 0.0F);
        func_146979_b(mouseX, mouseY);
        GlStateManager.func_179121_F();
    }

    /** Draw the background layer. */
    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);

    /** Draw the foreground layer, relative to the panel's corner. */
    protected void func_146979_b(int mouseX, int mouseY) {
    }
}
