// Stand-in for the Naruto mod's ItemChakraBlades: the chakra blades, a plain item NPCs hold; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.item.Item;

public class ItemChakraBlades {
    public static final Item block = new Item().setRegistryName("narutomod", "chakra_blades");
}
