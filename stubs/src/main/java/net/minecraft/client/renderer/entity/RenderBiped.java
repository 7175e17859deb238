// Stand-in for Minecraft's RenderBiped: what the renderers ninjagallery builds on call.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

/** A living renderer with a biped model. Binds no texture unless a subclass names one. */
public class RenderBiped<T extends EntityLiving> extends RenderLivingBase<T> {
    public RenderBiped(RenderManager renderManager, ModelBiped model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }

    /** Transform for an item held in full 3D; the stand-in draws no held items. */
    public void func_82422_c() {
    }

    @Override
    protected ResourceLocation func_110775_a(T entity) {
        return null;
    }
}
