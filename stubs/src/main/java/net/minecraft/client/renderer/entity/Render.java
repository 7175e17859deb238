// Stand-in for Minecraft's Render: only what ninjagallery calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/** Draws one kind of entity. The stand-in has no frustum: every entity near enough is in view. */
public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;
    /** Ground shadow size. */
    protected float field_76989_e;

    protected Render(RenderManager renderManager) {
        this.field_76990_c = renderManager;
    }

    /** Should render: within 64 blocks of the camera (the stand-in has no frustum). */
    public boolean func_177071_a(T entity, ICamera camera, double camX, double camY, double camZ) {
        double dx = entity.field_70165_t - camX, dy = entity.field_70163_u - camY, dz = entity.field_70161_v - camZ;
        return dx * dx + dy * dy + dz * dz < 64.0D * 64.0D;
    }

    /** Draw the entity at a position relative to the viewer. The base draws nothing. */
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
    }

    /** The entity's texture. */
    protected abstract ResourceLocation func_110775_a(T entity);

    /** Bind the entity's texture; false when it has none. */
    protected boolean func_180548_c(T entity) {
        ResourceLocation texture = func_110775_a(entity);
        if (texture == null) return false;
        func_110776_a(texture);
        return true;
    }

    /** Bind a texture. */
    public void func_110776_a(ResourceLocation texture) {
        field_76990_c.field_78724_e.func_110577_a(texture);
    }

    /** The font renderer of the render manager. */
    public FontRenderer func_76983_a() {
        return field_76990_c.font;
    }

    public RenderManager func_177068_d() {
        return field_76990_c;
    }
}
