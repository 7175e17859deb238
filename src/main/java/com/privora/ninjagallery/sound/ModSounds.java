/*
 * Creates and registers the mod's single sound event when Forge fires the sound registry event.
 * SIXEYES_UNLOCK stays null until that handler has run, so code that plays it must run afterwards.
 */
package com.privora.ninjagallery.sound;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "ninjagallery")
public final class ModSounds {

    public static SoundEvent SIXEYES_UNLOCK;

    private ModSounds() {}

    @SubscribeEvent
    public static void onRegisterSounds(RegistryEvent.Register<SoundEvent> event) {
        SIXEYES_UNLOCK = createSound("sixeyes_unlock");
        event.getRegistry().register(SIXEYES_UNLOCK);
    }

    private static SoundEvent createSound(String name) {
        // One namespaced location serves as both the sound's id and its registry name.
        ResourceLocation rl = new ResourceLocation("ninjagallery", name);
        return new SoundEvent(rl).setRegistryName(rl);
    }
}
