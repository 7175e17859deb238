// Stand-in for Minecraft's ICamera: only what ninjagallery calls (a parameter type only).
package net.minecraft.client.renderer.culling;

public interface ICamera {
}
