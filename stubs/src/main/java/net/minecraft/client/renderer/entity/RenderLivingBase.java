// Stand-in for Minecraft's RenderLivingBase: what the renderers ninjagallery builds on call.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Draws a living entity: binds its texture, renders the main model at 1/16 scale, then each layer,
 * then posts RenderLivingEvent.Specials.Pre/Post (the name-tag step).
 */
public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    /** The main model. */
    protected ModelBase field_77045_g;
    protected List<LayerRenderer<? super T>> field_177097_h = new ArrayList<>();

    public RenderLivingBase(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager);
        this.field_77045_g = model;
        this.field_76989_e = shadowSize;
    }

    /** Add a layer. */
    public boolean func_177094_a(LayerRenderer<? super T> layer) {
        return field_177097_h.add(layer);
    }

    /** The main model (stand-in helper for layers). */
    public ModelBase getMainModel() {
        return field_77045_g;
    }

    @Override
    public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
        float scale = 0.0625F;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) x, (float) y, (float) z);
        GlStateManager.func_179114_b(180.0F - entityYaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179152_a(-1.0F, -1.0F, 1.0F);
        func_180548_c(entity);
        field_77045_g.func_78088_a(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, scale);
        for (LayerRenderer<? super T> layer : field_177097_h) {
            layer.func_177141_a(entity, 0.0F, 0.0F, partialTicks, 0.0F, 0.0F, 0.0F, scale);
        }
        GlStateManager.func_179121_F();
        if (!MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre<T>(entity, this, x, y, z))) {
            MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Post<T>(entity, this, x, y, z));
        }
    }
}
