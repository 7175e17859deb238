// Stand-in for Minecraft's RegistryNamespaced: name look-up over a Forge registry.
package net.minecraft.util.registry;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryNamespaced<K, V extends IForgeRegistryEntry<V>> {
    private final ForgeRegistry<V> registry;

    public RegistryNamespaced(ForgeRegistry<V> registry) { this.registry = registry; }

    /** getObject: null when nothing is registered under the name. */
    @Nullable
    public V func_82594_a(K name) { return registry.getValue((ResourceLocation) name); }
}
