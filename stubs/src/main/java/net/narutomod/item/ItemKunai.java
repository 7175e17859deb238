// Stand-in for the Naruto mod's ItemKunai: the kunai, a plain item NPCs hold; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.item.Item;

public class ItemKunai {
    public static final Item block = new Item().setRegistryName("narutomod", "kunai");
}
