// Stand-in for Minecraft's LayerRenderer: what the layers ninjagallery writes override.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.entity.EntityLivingBase;

/** Something drawn over a living entity after its main model. */
public interface LayerRenderer<E extends EntityLivingBase> {
    /** Draw the layer. */
    void func_177141_a(E entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
            float netHeadYaw, float headPitch, float scale);

    /** Whether the layer's texture is combined with the entity's. */
    boolean func_177142_b();
}
