// Stand-in for the Naruto mod's ItemSpearRetractable (Hidan's spear): a melee weapon whose stack can
// be set to hurt its own holder; only what ninjagallery calls.
package net.narutomod.item;

import java.util.UUID;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.narutomod.creativetab.TabModTab;

public class ItemSpearRetractable {
    public static final Item block = new RangedItem();

    /** Marks the stack: its stab hurts the one who holds it. */
    public static void setHurtSelf(ItemStack stack) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74757_a("HurtSelf", true);
    }

    public static class RangedItem extends Item {
        private static final UUID DAMAGE = UUID.fromString("5c3e1a2f-8d4b-4f6a-9e2d-7b1c0a3f6e58");

        public RangedItem() {
            setRegistryName("narutomod", "spear_retractable");
            func_77655_b("spear_retractable");
            func_77637_a(TabModTab.tab);
            func_77625_d(1);
        }

        /** A weapon: attack damage while held. */
        public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) {
            Multimap<String, AttributeModifier> m = HashMultimap.create();
            if (slot == EntityEquipmentSlot.MAINHAND) {
                m.put(SharedMonsterAttributes.field_111264_e.func_111108_a(), new AttributeModifier(DAMAGE, "Weapon modifier", 6.0D, 0));
            }
            return m;
        }
    }
}
