/*
 * Replaces the biped's torso, arm and leg geometry with cloak boxes hung as children of the
 * inherited parts, so they move with those parts' pose. The torso layer is built from two children
 * turned half a turn about the vertical axis, and every box has its texture mirrored. Drawing is
 * left to the parent class.
 */
package com.privora.ninjagallery.model;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class raikagecloak extends ModelBiped {
    private final ModelRenderer armorHead, armorBody, armorRightArm, armorLeftArm, armorLeftLeg,
            armorRightLeg, armorLeftBoot, armorRightBoot;
    private final ModelRenderer cube_r1;
    private final ModelRenderer cube_r2;

    public raikagecloak() {
        this(0.0F);
    }

    public raikagecloak(float sizeModifier) {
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

        cube_r1 = new ModelRenderer(this);
        cube_r1.func_78793_a(0.0F, 0.0F, 1.0F);
        armorBody.func_78792_a(cube_r1);
        // A turn of 3.1416 radians about the pivot at z = 1 flips the box's z range from
        // -2.25..2.75 to -2.75..2.25. Shifted by the pivot, that becomes -1.75..3.25 in torso
        // space, so this 19-tall layer reaches 3.25 toward positive z and 1.75 toward negative z.
        setRotationAngle(cube_r1, 0.0F, 3.1416F, 0.0F);
        cube_r1.field_78804_l.add(new ModelBox(cube_r1, 2, 1, -5.0F, 0.0F, -2.25F, 10, 19, 5, 0.01F, true));

        cube_r2 = new ModelRenderer(this);
        cube_r2.func_78793_a(0.0F, 0.0F, 0.0F);
        armorBody.func_78792_a(cube_r2);
        // cube_r2 pivots at 0 and its box is symmetric (x -4..4, z -2..2). The half turn therefore
        // leaves the covered space unchanged and only swaps which texture faces land on each side.
        setRotationAngle(cube_r2, 0.0F, 3.1416F, 0.0F);
        cube_r2.field_78804_l.add(new ModelBox(cube_r2, 3, 68, -4.0F, 0.0F, -2.0F, 8, 12, 4, 0.051F, true));

        this.field_78115_e.func_78792_a(armorBody);

        armorRightArm = new ModelRenderer(this);
        armorRightArm.func_78793_a(0.0F, 0.0F, 0.0F);
        // Every box in this class passes true for mirroring, which flips its texture horizontally.
        // Arms and the right leg use 0.05 inflation, while the inner torso layer and the left leg
        // use 0.051.
        armorRightArm.field_78804_l.add(new ModelBox(armorRightArm, 17, 33, -3.0F, -2.0F, -2.0F, 4, 11, 4, 0.05F, true));
        this.field_178723_h.func_78792_a(armorRightArm);

        armorLeftArm = new ModelRenderer(this);
        armorLeftArm.func_78793_a(0.0F, 0.0F, 0.0F);
        armorLeftArm.field_78804_l.add(new ModelBox(armorLeftArm, 0, 33, -1.0F, -2.0F, -2.0F, 4, 11, 4, 0.05F, true));
        this.field_178724_i.func_78792_a(armorLeftArm);

        armorLeftBoot = new ModelRenderer(this);
        armorLeftBoot.func_78793_a(0.0F, 0.0F, 0.0F);

        armorLeftLeg = new ModelRenderer(this);
        armorLeftLeg.func_78793_a(0.0F, 0.0F, 0.0F);
        armorLeftLeg.field_78804_l.add(new ModelBox(armorLeftLeg, 0, 49, -2.0F, 0.0F, -2.0F, 4, 11, 4, 0.051F, true));
        this.field_178722_k.func_78792_a(armorLeftLeg);

        armorRightBoot = new ModelRenderer(this);
        armorRightBoot.func_78793_a(0.0F, 0.0F, 0.0F);

        armorRightLeg = new ModelRenderer(this);
        armorRightLeg.func_78793_a(0.0F, 0.0F, 0.0F);
        armorRightLeg.field_78804_l.add(new ModelBox(armorRightLeg, 17, 49, -2.0F, 0.0F, -2.0F, 4, 11, 4, 0.05F, true));
        this.field_178721_j.func_78792_a(armorRightLeg);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Forwards unchanged, so the parent draws the inherited parts together with their cloak
        // children.
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }

    /**
     * Called by the constructor before the boxes are added. The order of those calls doesn't
     * matter, since the stored angles are applied only when the renderer is drawn.
     */
    public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
