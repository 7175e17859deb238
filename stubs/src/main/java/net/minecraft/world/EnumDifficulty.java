// Stand-in for Minecraft's EnumDifficulty: only what ninjagallery calls.
package net.minecraft.world;

public enum EnumDifficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
