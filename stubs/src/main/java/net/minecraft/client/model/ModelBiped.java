// Stand-in for Minecraft's ModelBiped: only what ninjagallery calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/** Head, body, two arms and two legs, with the pose flags armour models copy. */
public class ModelBiped extends ModelBase {
    /**
     * Only EMPTY and ITEM exist here, unlike Minecraft, which also has BLOCK and BOW_AND_ARROW.
     */
    public enum ArmPose { EMPTY, ITEM }

    public ModelRenderer field_78116_c;  // head
    public ModelRenderer field_78115_e;  // body
    public ModelRenderer field_178723_h; // right arm
    public ModelRenderer field_178724_i; // left arm
    public ModelRenderer field_178721_j; // right leg
    public ModelRenderer field_178722_k; // left leg
    /** Sneaking. */
    public boolean field_78117_n;
    /** Right and left arm poses. */
    public ArmPose field_187075_l = ArmPose.EMPTY;
    public ArmPose field_187076_m = ArmPose.EMPTY;

    public ModelBiped() {
        this(0.0F);
    }

    public ModelBiped(float modelSize) {
        this(modelSize, 0.0F, 64, 32);
    }

    /** Parts on a texture of the given size, boxes inflated by modelSize, lowered by yOffset. */
    public ModelBiped(float modelSize, float yOffset, int textureWidth, int textureHeight) {
        this.field_78090_t = textureWidth;
        this.field_78089_u = textureHeight;
        // This stub has no headwear part, unlike Minecraft, which adds a hat layer at texture 32,0
        // inflated by a further 0.5.
        field_78116_c = part(0, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, modelSize, 0.0F, yOffset);
        field_78115_e = part(16, 16, -4.0F, 0.0F, -2.0F, 8, 12, 4, modelSize, 0.0F, yOffset);
        field_178723_h = part(40, 16, -3.0F, -2.0F, -2.0F, 4, 12, 4, modelSize, -5.0F, 2.0F + yOffset);
        field_178724_i = new ModelRenderer(this, 40, 16);
        field_178724_i.field_78809_i = true;
        field_178724_i.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, modelSize);
        field_178724_i.func_78793_a(5.0F, 2.0F + yOffset, 0.0F);
        field_178721_j = part(0, 16, -2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize, -1.9F, 12.0F + yOffset);
        field_178722_k = new ModelRenderer(this, 0, 16);
        field_178722_k.field_78809_i = true;
        field_178722_k.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, modelSize);
        field_178722_k.func_78793_a(1.9F, 12.0F + yOffset, 0.0F);
    }

    private ModelRenderer part(int u, int v, float x, float y, float z, int dx, int dy, int dz, float size,
            float px, float py) {
        ModelRenderer r = new ModelRenderer(this, u, v);
        r.func_78790_a(x, y, z, dx, dy, dz, size);
        r.func_78793_a(px, py, 0.0F);
        return r;
    }

    /** Renders the six parts. */
    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale) {
        // The parts render as built: this stub applies no setRotationAngles pose, no child scaling
        // and no rotation from the pose flags, all of which Minecraft applies before drawing.
        field_78116_c.func_78785_a(scale);
        field_78115_e.func_78785_a(scale);
        field_178723_h.func_78785_a(scale);
        field_178724_i.func_78785_a(scale);
        field_178721_j.func_78785_a(scale);
        field_178722_k.func_78785_a(scale);
    }

    @Override
    public void copyPoseFrom(ModelBase other) {
        super.copyPoseFrom(other);
        if (other instanceof ModelBiped) {
            ModelBiped b = (ModelBiped) other;
            this.field_78117_n = b.field_78117_n;
            this.field_187075_l = b.field_187075_l;
            this.field_187076_m = b.field_187076_m;
        }
    }
}
