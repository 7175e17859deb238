package com.privora.ninjagallery.model;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * Head-only biped model shared by the sage heads and Kaguya's eyes: the parent's head box is
 * emptied and a snug layer, textured with the eyes, hangs under the head part.
 */
public class modeleyeslug extends ModelBiped {
    private final ModelRenderer armorHead;

    public modeleyeslug() {
        this(0.0F);
    }

    public modeleyeslug(float sizeModifier) {
        super(sizeModifier, 0.0F, 64, 64);

        // Disable original geometry
        this.field_78116_c.field_78804_l.clear();

        // Define new model parts
        armorHead = new ModelRenderer(this);
        armorHead.func_78793_a(0.0F, 0.0F, 0.0F);
        armorHead.field_78804_l.add(new ModelBox(armorHead, 0, 0, -4.0F, -8.0F, -4.0F, 8, 8, 8, 0.05F, false));
        this.field_78116_c.func_78792_a(armorHead);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
    }
}
