// Stand-in for Minecraft's ModelBase: only what ninjagallery calls.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

public class ModelBase {
    /** Texture width and height; a ModelRenderer takes them when it is built. */
    public int field_78090_t = 64;
    public int field_78089_u = 32;
    /** Riding, child. */
    public boolean field_78093_q;
    public boolean field_78091_s;

    /** Render the model at a scale (1/16 for block units). The base model has no parts. */
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale) {
    }

    /** Copy the pose flags of another model (stand-in helper for armour layers). */
    public void copyPoseFrom(ModelBase other) {
        this.field_78093_q = other.field_78093_q;
        this.field_78091_s = other.field_78091_s;
    }
}
