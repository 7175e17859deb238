/*
 * Builds the same player-shaped biped on the 64x64 layout, but with narrower arms. Each arm box is
 * 3 pixels wide instead of 4, while the head, body and legs keep the standard sizes and pivots.
 */
package com.privora.ninjagallery.client;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

public class ModelGalleryPlayerSlim extends ModelBiped {
    public ModelGalleryPlayerSlim(float modelSize) {
        super(modelSize, 0.0F, 64, 64);
        this.field_78116_c = new ModelRenderer(this, 0, 0);
        this.field_78116_c.func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize);
        this.field_78116_c.func_78793_a(0.0F, 0.0F, 0.0F);

        this.field_78115_e = new ModelRenderer(this, 16, 16);
        this.field_78115_e.func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize);
        this.field_78115_e.func_78793_a(0.0F, 0.0F, 0.0F);

        this.field_178723_h = new ModelRenderer(this, 40, 16);
        // With pivot -5 and box -2 to 1, this arm covers x -7 to -4, touching the body's edge at
        // -4 and reading a 3-wide texture region.
        this.field_178723_h.func_78790_a(-2.0F, -2.0F, -2.0F, 3, 12, 4, modelSize);
        this.field_178723_h.func_78793_a(-5.0F, 2.0F, 0.0F);

        this.field_178724_i = new ModelRenderer(this, 32, 48);
        // This mirrors the other arm: pivot 5 plus box -1 to 2 gives x 4 to 7, against the body's
        // other edge.
        this.field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 3, 12, 4, modelSize);
        this.field_178724_i.func_78793_a(5.0F, 2.0F, 0.0F);

        this.field_178721_j = new ModelRenderer(this, 0, 16);
        this.field_178721_j.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        this.field_178721_j.func_78793_a(-1.9F, 12.0F, 0.0F);

        this.field_178722_k = new ModelRenderer(this, 16, 48);
        this.field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        this.field_178722_k.func_78793_a(1.9F, 12.0F, 0.0F);
    }
}
