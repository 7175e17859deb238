// Stand-in for Minecraft's ModelBakery: only what ninjagallery calls.
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

/** Keeps the model variant names registered for each item. */
public class ModelBakery {
    private static final Map<Item, List<ResourceLocation>> VARIANTS = new IdentityHashMap<>();

    /** Register model variant names for an item. */
    public static void registerItemVariants(Item item, ResourceLocation... names) {
        VARIANTS.computeIfAbsent(item, k -> new ArrayList<>()).addAll(Arrays.asList(names));
    }

    /** Stand-in helper: the variant names registered for an item (empty when none). */
    public static List<ResourceLocation> variantsOf(Item item) {
        List<ResourceLocation> l = VARIANTS.get(item);
        return l == null ? Collections.<ResourceLocation>emptyList() : Collections.unmodifiableList(l);
    }
}
