// Stand-in for Minecraft's MoverType: only what ninjagallery calls.
package net.minecraft.entity;

public enum MoverType {
    SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER
}
