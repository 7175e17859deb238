// Stand-in for Minecraft's EnumBlockRenderType: only what ninjagallery calls.
package net.minecraft.util;

public enum EnumBlockRenderType {
    INVISIBLE, LIQUID, ENTITYBLOCK_ANIMATED, MODEL
}
