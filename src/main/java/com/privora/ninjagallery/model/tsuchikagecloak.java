/*
 * Gives the biped's torso, arms and legs a cloak. The constructor empties the inherited parts' box
 * lists and attaches one child renderer with new boxes to each, so the cloak moves with the
 * parent's pose. The render override only forwards to the parent class.
 */
package com.privora.ninjagallery.model;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class tsuchikagecloak extends ModelBiped {
    private final ModelRenderer armorHead, armorBody, armorRightArm, armorLeftArm, armorLeftLeg, armorRightLeg, armorLeftBoot, armorRightBoot;

    public tsuchikagecloak() {
        this(0.0F);
    }

    public tsuchikagecloak(float sizeModifier) {
        super(sizeModifier, 0.0F, 64, 64);

        // Set the texture dimensions
        field_78090_t = 128;
        // These are set before any new ModelRenderer(this) below, because each renderer copies the
        // model's texture size when it is built.
        field_78089_u = 128;

        // Disable original geometry
        this.field_78115_e.field_78804_l.clear();
        this.field_178723_h.field_78804_l.clear();
        this.field_178724_i.field_78804_l.clear();
        this.field_178722_k.field_78804_l.clear();
        this.field_178721_j.field_78804_l.clear();

        // Define new model parts
        armorHead = new ModelRenderer(this);
        armorHead.func_78793_a(0.0F, 0.0F, 0.0F);

        armorBody = new ModelRenderer(this);
        armorBody.func_78793_a(0.0F, 0.0F, 0.0F);
        armorBody.field_78804_l.add(new ModelBox(armorBody, 33, 17, -4.0F, 0.0F, -2.0F, 8, 12, 4, 0.01F, false));
        // The outer box is 19 tall and 5 deep from z -3, so it reaches 7 units below the 12-tall
        // inner box and 1 unit further toward negative z. Its 0.11 inflation against the inner
        // box's 0.01 keeps their shared faces out of one plane.
        armorBody.field_78804_l.add(new ModelBox(armorBody, 0, 0, -4.0F, 0.0F, -3.0F, 8, 19, 5, 0.11F, false));
        this.field_78115_e.func_78792_a(armorBody);

        armorRightArm = new ModelRenderer(this);
        armorRightArm.func_78793_a(0.0F, 0.0F, 0.0F);
        // The arm boxes are 4x10x4 at 0.1 inflation; the right spans x -3..1 and the left -1..3
        // relative to their pivots.
        armorRightArm.field_78804_l.add(new ModelBox(armorRightArm, 52, 0, -3.0F, -2.0F, -2.0F, 4, 10, 4, 0.1F, false));
        this.field_178723_h.func_78792_a(armorRightArm);

        armorLeftArm = new ModelRenderer(this);
        armorLeftArm.func_78793_a(0.0F, 0.0F, 0.0F);
        armorLeftArm.field_78804_l.add(new ModelBox(armorLeftArm, 58, 15, -1.0F, -2.0F, -2.0F, 4, 10, 4, 0.1F, false));
        this.field_178724_i.func_78792_a(armorLeftArm);

        armorLeftBoot = new ModelRenderer(this);
        armorLeftBoot.func_78793_a(0.0F, 0.0F, 0.0F);

        armorLeftLeg = new ModelRenderer(this);
        armorLeftLeg.func_78793_a(0.0F, 0.0F, 0.0F);
        // The leg boxes match the 4x12x4 biped leg size at 0.01 inflation.
        armorLeftLeg.field_78804_l.add(new ModelBox(armorLeftLeg, 34, 51, -2.0F, 0.0F, -2.0F, 4, 12, 4, 0.01F, false));
        this.field_178722_k.func_78792_a(armorLeftLeg);

        armorRightBoot = new ModelRenderer(this);
        armorRightBoot.func_78793_a(0.0F, 0.0F, 0.0F);

        armorRightLeg = new ModelRenderer(this);
        armorRightLeg.func_78793_a(0.0F, 0.0F, 0.0F);
        armorRightLeg.field_78804_l.add(new ModelBox(armorRightLeg, 51, 51, -2.0F, 0.0F, -2.0F, 4, 12, 4, 0.01F, false));
        this.field_178721_j.func_78792_a(armorRightLeg);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Forwards unchanged, so the parent draws the inherited parts and their attached cloak
        // children.
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
