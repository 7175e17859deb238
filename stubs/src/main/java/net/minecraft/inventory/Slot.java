// Stand-in for Minecraft's Slot: only what ninjagallery calls.
package net.minecraft.inventory;

public class Slot {
}
