// Stand-in for the Naruto mod's Rinnegan: eyes worn on the head.
package net.narutomod.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;

public class ItemRinnegan {
    public static final Item helmet = new ItemDojutsu.Base(new ItemArmor.ArmorMaterial("RINNEGAN", "narutomod:rinnegan", 0,
            new int[] {0, 0, 0, 0}, 0, null, 0.0F)) {
        public ItemDojutsu.Type getType() { return ItemDojutsu.Type.RINNEGAN; }
    }.setRegistryName("narutomod", "rinneganhelmet");
}
