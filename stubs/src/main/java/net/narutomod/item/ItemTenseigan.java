// Stand-in for the Naruto mod's ItemTenseigan: the Tenseigan eyes and the robe and trousers of its
// chakra mode; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;

public class ItemTenseigan {
    private static final ItemArmor.ArmorMaterial MATERIAL = new ItemArmor.ArmorMaterial("TENSEIGAN", "narutomod:tenseigan", 0, new int[4], 0, null, 0.0F);
    public static final Item helmet = new ItemDojutsu.Base(MATERIAL).setRegistryName("narutomod", "tenseiganhelmet");
    public static final Item body = new ItemArmor(MATERIAL, 0, EntityEquipmentSlot.CHEST).setRegistryName("narutomod", "tenseiganbody");
    public static final Item legs = new ItemArmor(MATERIAL, 0, EntityEquipmentSlot.LEGS).setRegistryName("narutomod", "tenseiganlegs");
}
