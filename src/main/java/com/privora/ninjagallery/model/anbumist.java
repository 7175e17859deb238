package com.privora.ninjagallery.model;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Head-only biped model: the parent's head box is emptied and the mask hangs under the head part,
 * so it follows the head's pose.
 */
public class anbumist extends ModelBiped {
    private final ModelRenderer armorHead;

    public anbumist() {
        this(0.0F);
    }

    public anbumist(float sizeModifier) {
        super(sizeModifier, 0.0F, 64, 64);

        // Disable original geometry
        this.field_78116_c.field_78804_l.clear();

        // Define new model parts: a hood around the head and the mask plate on the face
        armorHead = new ModelRenderer(this);
        armorHead.func_78793_a(0.0F, 0.0F, 0.0F);
        armorHead.field_78804_l.add(new ModelBox(armorHead, 0, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, 0.5F, false));
        armorHead.field_78804_l.add(new ModelBox(armorHead, 0, 16, -4.0F, -8.0F, -5.0F, 8, 8, 1, 0.0F, false));
        this.field_78116_c.func_78792_a(armorHead);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }
}
