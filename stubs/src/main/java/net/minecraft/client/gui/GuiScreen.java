// Stand-in for Minecraft's GuiScreen: what the screens ninjagallery builds on call and override.
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;

/** A screen, opened by Minecraft.displayGuiScreen, which gives it the client and its size. */
public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    protected FontRenderer field_146289_q;
    /** Size in GUI pixels (stand-in fields). */
    public int width, height;

    /** Stand-in helper: set the client and size, then lay the screen out. */
    public void open(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.width = width;
        this.height = height;
        layout();
    }

    /** Stand-in helper: lay the screen out after open. */
    protected void layout() {
    }

    /** Stand-in helper: draw the screen. */
    public void draw(int mouseX, int mouseY, float partialTicks) {
    }

    /** Stand-in helper: a mouse click, as the game passes it on. */
    public void click(int mouseX, int mouseY, int mouseButton) throws IOException {
        func_73864_a(mouseX, mouseY, mouseButton);
    }

    /** Tick. */
    public void func_73876_c() {
    }

    /** Mouse click. */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
    }
}
