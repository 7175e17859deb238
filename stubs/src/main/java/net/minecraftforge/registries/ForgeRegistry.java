// Stand-in for Forge's ForgeRegistry: a plain map from registry name to entry.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
    private final Class<V> type;
    /**
     * Maps each name to its entry, in insertion order, and nothing more; Forge's registry also
     * gives every entry a numeric id.
     */
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(Class<V> type) { this.type = type; }

    public Class<V> getRegistrySuperType() { return type; }

    public void register(V value) {
        ResourceLocation name = value.getRegistryName();
        if (name == null) throw new IllegalArgumentException("Entry without a registry name: " + value);
        if (entries.containsKey(name)) throw new IllegalArgumentException("Duplicate registry name: " + name);
        entries.put(name, value);
    }

    public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

    public V getValue(ResourceLocation key) { return entries.get(key); }

    public Collection<V> getValuesCollection() { return entries.values(); }

    public Iterator<V> iterator() { return entries.values().iterator(); }
}
