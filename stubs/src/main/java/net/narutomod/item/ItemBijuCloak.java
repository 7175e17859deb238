// Stand-in for the Naruto mod's ItemBijuCloak: the tailed beast's chakra cloak, worn on the head.
package net.narutomod.item;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;

public class ItemBijuCloak {
    public static final Item helmet = new ItemArmor(new ItemArmor.ArmorMaterial("BIJU_CLOAK", "narutomod:biju_cloak", 0,
            new int[] {0, 0, 0, 0}, 0, null, 0.0F), 0, EntityEquipmentSlot.HEAD).setRegistryName("narutomod", "biju_cloakhelmet");
}
