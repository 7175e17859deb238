// Stand-in for Minecraft's SoundEvent: a named sound; nothing is played.
package net.minecraft.util;

import net.minecraftforge.registries.IForgeRegistryEntry;

public class SoundEvent extends IForgeRegistryEntry.Impl<SoundEvent> {
    /** The registry of sounds (REGISTRY). */
    public static final net.minecraft.util.registry.RegistryNamespaced<ResourceLocation, SoundEvent> field_187505_a =
            new net.minecraft.util.registry.RegistryNamespaced<>(net.minecraftforge.fml.common.registry.ForgeRegistries.SOUND_EVENTS);

    private final ResourceLocation field_187506_b;

    public SoundEvent(ResourceLocation soundName) { this.field_187506_b = soundName; }

    /** The sound's name. */
    public ResourceLocation func_187503_a() { return field_187506_b; }
}
