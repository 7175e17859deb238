// Stand-in for Minecraft's client: one instance; scheduled tasks run on the one game thread.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Size of the GUI in GUI pixels that screens are opened with. */
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;

    /** The local player; the launcher sets it (null until then). */
    public EntityPlayer field_71439_g;
    /** The open screen, or null. */
    public GuiScreen field_71462_r;
    public final TextureManager field_71446_o = new TextureManager();
    public final FontRenderer field_71466_p = new FontRenderer();
    private final RenderManager renderManager = new RenderManager(field_71446_o, field_71466_p);

    /** The client instance. */
    public static Minecraft func_71410_x() { return INSTANCE; }

    /** Runs a task on the client thread; the stand-in has one thread, so it runs now. */
    public void func_152344_a(Runnable task) { task.run(); }

    /** Stand-in helper: the render manager that draws entities. */
    public RenderManager getRenderManager() { return renderManager; }

    /** Stand-in helper: open a screen (null closes it). */
    public void displayGuiScreen(GuiScreen screen) {
        this.field_71462_r = screen;
        if (screen != null) screen.open(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
