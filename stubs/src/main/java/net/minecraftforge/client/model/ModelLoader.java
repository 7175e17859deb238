// Stand-in for Forge's ModelLoader: only what ninjagallery calls.
package net.minecraftforge.client.model;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

/** Keeps the item (and metadata) to model mapping. No models are loaded; a missing one is logged. */
public class ModelLoader {
    private static final Map<Item, Map<Integer, ModelResourceLocation>> MODELS = new IdentityHashMap<>();

    /** Set the model of an item at a metadata value. */
    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        if (item == null) throw new IllegalArgumentException("no item for model " + model);
        MODELS.computeIfAbsent(item, k -> new TreeMap<>()).put(metadata, model);
        String file = "assets/" + model.func_110624_b() + "/models/item/" + model.func_110623_a() + ".json";
        if (Thread.currentThread().getContextClassLoader().getResource(file) == null) stubhost.Launcher.LOG.add("missing " + file);
    }

    /** Stand-in helper: the model set for an item at a metadata value, or null. */
    public static ModelResourceLocation modelOf(Item item, int metadata) {
        Map<Integer, ModelResourceLocation> m = MODELS.get(item);
        return m == null ? null : m.get(metadata);
    }
}
