// Stand-in for Minecraft's ModelRenderer: only what ninjagallery calls.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

/** A model part: boxes, rotation point, angles (radians) and child parts. */
public class ModelRenderer {
    /** Texture size, taken from the model when the part is built. */
    public float field_78801_a;
    public float field_78799_b;
    private int texU, texV;
    /** Rotation point. */
    public float field_78800_c, field_78797_d, field_78798_e;
    /** Rotation angles about x, y, z. */
    public float field_78795_f, field_78796_g, field_78808_h;
    /** Mirror the texture of the boxes added after this is set. */
    public boolean field_78809_i;
    /** Shown; a hidden part draws neither its boxes nor its children. */
    public boolean field_78806_j = true;
    /** The boxes. */
    public List<ModelBox> field_78804_l = new ArrayList<>();
    /** The child parts. */
    public List<ModelRenderer> field_78805_m;

    public ModelRenderer(ModelBase model) {
        this.field_78801_a = model.field_78090_t;
        this.field_78799_b = model.field_78089_u;
    }

    public ModelRenderer(ModelBase model, int texU, int texV) {
        this(model);
        this.texU = texU;
        this.texV = texV;
    }

    /** Add a box with the part's texture offset, inflated by delta. */
    public void func_78790_a(float x, float y, float z, int dx, int dy, int dz, float delta) {
        field_78804_l.add(new ModelBox(this, texU, texV, x, y, z, dx, dy, dz, delta, field_78809_i));
    }

    /** Set the rotation point. */
    public void func_78793_a(float x, float y, float z) {
        this.field_78800_c = x;
        this.field_78797_d = y;
        this.field_78798_e = z;
    }

    /** Add a child part; it follows this part's point and angles. */
    public void func_78792_a(ModelRenderer child) {
        if (field_78805_m == null) field_78805_m = new ArrayList<>();
        field_78805_m.add(child);
    }

    /** Render at a scale: records every box of this part and of its children. */
    public void func_78785_a(float scale) {
        if (!field_78806_j) return;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
        if (field_78808_h != 0.0F) GlStateManager.func_179114_b((float) Math.toDegrees(field_78808_h), 0.0F, 0.0F, 1.0F);
        if (field_78796_g != 0.0F) GlStateManager.func_179114_b((float) Math.toDegrees(field_78796_g), 0.0F, 1.0F, 0.0F);
        if (field_78795_f != 0.0F) GlStateManager.func_179114_b((float) Math.toDegrees(field_78795_f), 1.0F, 0.0F, 0.0F);
        for (ModelBox box : field_78804_l) box.render(scale);
        if (field_78805_m != null) {
            for (ModelRenderer child : field_78805_m) child.func_78785_a(scale);
        }
        GlStateManager.func_179121_F();
    }
}
