// Stand-in for the Naruto mod's ItemMangekyoSharinganEternal: the Eternal Mangekyo, a Sharingan
// worn on the head; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.item.Item;

public class ItemMangekyoSharinganEternal {
    public static final Item helmet = new ItemSharingan.Base("mangekyosharinganeternalhelmet");
}
