// Stand-in for Forge's IForgeRegistryEntry: a thing that has a registry name.
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);

    ResourceLocation getRegistryName();

    Class<V> getRegistryType();

    class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName;

        @SuppressWarnings("unchecked")
        public final T setRegistryName(ResourceLocation name) {
            if (registryName != null) throw new IllegalStateException("Registry name already set: " + registryName);
            registryName = name;
            return (T) this;
        }

        /** A name without a domain takes the id of the mod being loaded, as Forge does. */
        public final T setRegistryName(String name) {
            return setRegistryName(name.indexOf(':') < 0 ? new ResourceLocation(Loader.instance().activeModId(), name) : new ResourceLocation(name));
        }

        public final T setRegistryName(String domain, String name) {
            return setRegistryName(new ResourceLocation(domain, name));
        }

        public final ResourceLocation getRegistryName() { return registryName; }

        /**
         * Returns the class that directly extends Impl, not Forge's resolved type argument T; the
         * two agree only when that class names itself as T.
         */
        @SuppressWarnings("unchecked")
        public Class<T> getRegistryType() {
            Class<?> c = getClass();
            while (c.getSuperclass() != Impl.class) c = c.getSuperclass();
            return (Class<T>) c;
        }
    }
}
