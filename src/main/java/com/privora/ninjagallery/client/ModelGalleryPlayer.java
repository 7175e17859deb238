/*
 * Builds a player-shaped biped on the 64x64 skin layout by replacing each of the six inherited
 * body parts with a new box, each with its own texture offset, size and pivot. modelSize inflates
 * every box by the same amount, so a larger value gives an outer layer around the same shape.
 */
package com.privora.ninjagallery.client;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

/**
 * Biped model on a 64x64 texture. The two limbs placed at +x read their own texture regions at
 * v=48, unmirrored.
 */
public class ModelGalleryPlayer extends ModelBiped {
    public ModelGalleryPlayer(float modelSize) {
        // The super call sets the 64x64 texture size first, and each part created below takes that
        // size when built.
        super(modelSize, 0.0F, 64, 64);
        this.field_78116_c = new ModelRenderer(this, 0, 0);
        this.field_78116_c.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize);
        this.field_78116_c.func_78793_a(0.0F, 0.0F, 0.0F);

        this.field_78115_e = new ModelRenderer(this, 16, 16);
        this.field_78115_e.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize);
        this.field_78115_e.func_78793_a(0.0F, 0.0F, 0.0F);

        this.field_178723_h = new ModelRenderer(this, 40, 16);
        this.field_178723_h.func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
        // The arm pivots at the shoulder, 2 pixels below the neck. With pivot -5 and box -3 to 1,
        // it covers x -8 to -4, just outside the 8-wide body.
        this.field_178723_h.func_78793_a(-5.0F, 2.0F, 0.0F);

        this.field_178724_i = new ModelRenderer(this, 32, 48);
        this.field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
        this.field_178724_i.func_78793_a(5.0F, 2.0F, 0.0F);

        this.field_178721_j = new ModelRenderer(this, 0, 16);
        this.field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        this.field_178721_j.func_78793_a(-1.9F, 12.0F, 0.0F);

        this.field_178722_k = new ModelRenderer(this, 16, 48);
        this.field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        // The legs pivot at the hip, 12 pixels down and 1.9 to either side of center.
        this.field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);
    }
}
