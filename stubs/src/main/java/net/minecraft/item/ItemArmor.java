// Stand-in for Minecraft's ItemArmor: worn in one slot, giving armour and toughness.
package net.minecraft.item;

import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class ItemArmor extends Item {
    private static final UUID[] ARMOR_MODIFIERS = {
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"), UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"), UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")};

    /** An armour material; Forge's EnumHelper makes new ones. */
    public static class ArmorMaterial {
        /**
         * Durability, enchantability and sound are stored but never read; Minecraft's
         * ArmorMaterial is an enum that exposes them through getters.
         */
        private final String name;
        private final String textureName;
        private final int durability;
        private final int[] damageReduction;
        private final int enchantability;
        private final SoundEvent sound;
        private final float toughness;

        public ArmorMaterial(String name, String textureName, int durability, int[] damageReduction, int enchantability, SoundEvent sound, float toughness) {
            this.name = name; this.textureName = textureName; this.durability = durability; this.damageReduction = damageReduction;
            this.enchantability = enchantability; this.sound = sound; this.toughness = toughness;
        }

        /** getDamageReductionAmount */
        public int func_78044_b(EntityEquipmentSlot slot) { return damageReduction[slot.func_188454_b()]; }

        /** getToughness */
        public float func_189416_e() { return toughness; }

        public String name() { return name; }
    }

    public final EntityEquipmentSlot field_77881_a;
    public final int field_77879_b;
    public final float field_189415_e;
    public final int field_77880_c;
    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material, int renderIndex, EntityEquipmentSlot slot) {
        this.material = material;
        this.field_77881_a = slot;
        this.field_77880_c = renderIndex;
        this.field_77879_b = material.func_78044_b(slot);
        this.field_189415_e = material.func_189416_e();
        // Only the stack size is set, whereas Minecraft's constructor also sets the item's maximum
        // damage from the material's durability and puts the item in the combat creative tab.
        func_77625_d(1);
    }

    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
        Multimap<String, AttributeModifier> m = HashMultimap.create();
        if (slot == field_77881_a) {
            UUID id = ARMOR_MODIFIERS[slot.func_188454_b()];
            m.put(SharedMonsterAttributes.field_188791_g.func_111108_a(), new AttributeModifier(id, "Armor modifier", field_77879_b, 0));
            m.put(SharedMonsterAttributes.field_189429_h.func_111108_a(), new AttributeModifier(id, "Armor toughness", field_189415_e, 0));
        }
        return m;
    }

    /** Right-click puts it on when the slot is empty. */
    public ActionResult<net.minecraft.item.ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        net.minecraft.item.ItemStack held = player.func_184586_b(hand);
        if (player.func_184582_a(field_77881_a).func_190926_b()) {
            player.func_184201_a(field_77881_a, held.func_77946_l());
            held.func_190920_e(0);
            return new ActionResult<>(EnumActionResult.SUCCESS, held);
        }
        return new ActionResult<>(EnumActionResult.FAIL, held);
    }
}
