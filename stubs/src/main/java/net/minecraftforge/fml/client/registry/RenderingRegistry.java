// Stand-in for Forge's RenderingRegistry: only what ninjagallery calls.
package net.minecraftforge.fml.client.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

/** Keeps entity class -> render factory; RenderManager builds the renderers from it. */
public class RenderingRegistry {
    private static final Map<Class<? extends Entity>, IRenderFactory<?>> FACTORIES = new LinkedHashMap<>();

    /** Register the factory of the renderer for an entity class. */
    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass,
            IRenderFactory<? super T> factory) {
        FACTORIES.put(entityClass, factory);
    }

    /** Stand-in helper: the registered factories, in registration order. */
    public static Map<Class<? extends Entity>, IRenderFactory<?>> factories() {
        return Collections.unmodifiableMap(FACTORIES);
    }
}
