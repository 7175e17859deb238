// Stand-in for Minecraft's EnumHandSide: only what ninjagallery calls.
package net.minecraft.util;

public enum EnumHandSide {
    LEFT, RIGHT
}
