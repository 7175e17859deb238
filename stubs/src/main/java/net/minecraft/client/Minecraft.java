// Stand-in for Minecraft's client: one instance; scheduled tasks run on the one game thread.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.FrameLog;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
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

    /**
     * Stand-in helper: draws a frame from the local player's eyes, each other living entity of its
     * world through its renderer, then the open screen; the frame as text.
     */
    public java.util.List<String> drawFrame() {
        EntityPlayer v = field_71439_g;
        renderManager.field_78722_g = v.field_70170_p;
        renderManager.field_78730_l = v.field_70165_t;
        renderManager.field_78731_m = v.field_70163_u;
        renderManager.field_78728_n = v.field_70161_v;
        renderManager.field_78735_i = v.field_70177_z;
        renderManager.field_78732_j = v.field_70125_A;
        FrameLog.clear();
        for (Entity e : new java.util.ArrayList<>(v.field_70170_p.field_72996_f)) {
            if (e != v && !e.field_70128_L) renderManager.draw(e, e.field_70165_t - v.field_70165_t, e.field_70163_u - v.field_70163_u,
                    e.field_70161_v - v.field_70161_v, e.field_70177_z, 1.0F);
        }
        if (field_71462_r != null) field_71462_r.draw(0, 0, 1.0F);
        return FrameLog.lines();
    }
}
