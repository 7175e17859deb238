// Stand-in for the Naruto mod's ItemChokuto: the straight sword; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.item.Item;

public class ItemChokuto {
    public static final Item block = new Item().setRegistryName("narutomod", "chokuto");
}
