// Stand-in for Minecraft's RenderManager: only what ninjagallery calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.FrameLog;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

/**
 * The world being drawn, the viewer's position and view angles, the texture manager, and one
 * renderer per entity class built from the factories given to RenderingRegistry.
 */
public class RenderManager {
    public World field_78722_g;
    public TextureManager field_78724_e;
    /** Viewer position. */
    public double field_78730_l, field_78731_m, field_78728_n;
    /** Viewer yaw and pitch, in degrees. */
    public float field_78735_i, field_78732_j;
    final FontRenderer font;
    private final Map<Class<?>, Render<?>> renderers = new HashMap<>();

    public RenderManager(TextureManager textures, FontRenderer font) {
        this.field_78724_e = textures;
        this.font = font;
    }

    /**
     * Stand-in helper for the launcher: the renderer for an entity, built once per entity class
     * from the factory registered for that class or its nearest registered superclass; null when
     * none is registered.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> Render<T> rendererFor(T entity) {
        Class<?> cls = entity.getClass();
        Render<?> r = renderers.get(cls);
        if (r == null && !renderers.containsKey(cls)) {
            for (Class<?> c = cls; c != null && r == null; c = c.getSuperclass()) {
                IRenderFactory<?> f = RenderingRegistry.factories().get(c);
                if (f != null) r = f.createRenderFor(this);
            }
            renderers.put(cls, r);
        }
        return (Render<T>) r;
    }

    /**
     * Stand-in helper for the launcher: draws an entity at a position relative to the viewer with
     * its renderer, after a line naming both; false when it has none or it is out of view.
     */
    public <T extends Entity> boolean draw(T entity, double x, double y, double z, float yaw, float partialTicks) {
        Render<T> r = rendererFor(entity);
        if (r == null || !r.func_177071_a(entity, null, field_78730_l, field_78731_m, field_78728_n)) return false;
        FrameLog.add(String.format("entity #%d %s by %s at %.1f,%.1f,%.1f", entity.func_145782_y(), entity.func_70005_c_(),
                r.getClass().getSimpleName(), x, y, z));
        r.func_76986_a(entity, x, y, z, yaw, partialTicks);
        return true;
    }
}
