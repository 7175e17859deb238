// Stand-in for Forge's FMLServerStartingEvent: only what ninjagallery calls.
package net.minecraftforge.fml.common.event;

public class FMLServerStartingEvent {
}
