// Stand-in for the Naruto mod's ItemSummoningContract: the contract scroll, a plain item whose tag
// names the summon; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.item.Item;

public class ItemSummoningContract {
    public static final Item block = new Item().setRegistryName("narutomod", "summoning_contract");
}
