// Stand-in for the Naruto mod's ItemAnbuSword: the Anbu sword, a plain item NPCs hold; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.item.Item;

public class ItemAnbuSword {
    public static final Item block = new Item().setRegistryName("narutomod", "anbu_sword");
}
