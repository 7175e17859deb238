// Stand-in for Minecraft's LayerBipedArmor: only what ninjagallery calls and overrides.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * Draws the armour a living entity wears: for each armour slot holding an ItemArmor, the item's
 * own model (Forge's getArmorModel) or else the layer's biped model, with only that slot's parts
 * shown (head; body and arms; body and legs; legs), after binding the item's armour texture
 * (Forge's getArmorTexture) when it names one.
 */
public class LayerBipedArmor implements LayerRenderer<EntityLivingBase> {
    private static final EntityEquipmentSlot[] ORDER = {
        EntityEquipmentSlot.CHEST, EntityEquipmentSlot.LEGS, EntityEquipmentSlot.FEET, EntityEquipmentSlot.HEAD };

    /** The model for the legs slot. */
    protected ModelBiped field_177189_c;
    /** The model for the other armour slots. */
    protected ModelBiped field_177186_d;
    private final RenderLivingBase<?> renderer;

    public LayerBipedArmor(RenderLivingBase<?> renderer) {
        this.renderer = renderer;
        func_177177_a();
    }

    /** Build the two armour models. */
    protected void func_177177_a() {
        this.field_177189_c = new ModelBiped(0.5F);
        this.field_177186_d = new ModelBiped(1.0F);
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        for (EntityEquipmentSlot slot : ORDER) {
            ItemStack stack = entity.func_184582_a(slot);
            if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemArmor)) continue;
            Item item = stack.func_77973_b();
            ModelBiped base = slot == EntityEquipmentSlot.LEGS ? field_177189_c : field_177186_d;
            base.copyPoseFrom(renderer.getMainModel());
            showSlot(base, slot);
            ModelBiped model = item.getArmorModel(entity, stack, slot, base);
            if (model == null) model = base;
            showSlot(model, slot);
            String texture = item.getArmorTexture(stack, entity, slot, null);
            if (texture != null) renderer.func_110776_a(new ResourceLocation(texture));
            model.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }
    }

    private static void showSlot(ModelBiped m, EntityEquipmentSlot slot) {
        m.field_78116_c.field_78806_j = slot == EntityEquipmentSlot.HEAD;
        m.field_78115_e.field_78806_j = slot == EntityEquipmentSlot.CHEST || slot == EntityEquipmentSlot.LEGS;
        m.field_178723_h.field_78806_j = slot == EntityEquipmentSlot.CHEST;
        m.field_178724_i.field_78806_j = slot == EntityEquipmentSlot.CHEST;
        m.field_178721_j.field_78806_j = slot == EntityEquipmentSlot.LEGS || slot == EntityEquipmentSlot.FEET;
        m.field_178722_k.field_78806_j = slot == EntityEquipmentSlot.LEGS || slot == EntityEquipmentSlot.FEET;
    }

    /** Textures are not combined with the entity's. */
    @Override
    public boolean func_177142_b() {
        return false;
    }
}
