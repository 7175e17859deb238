// Stand-in for Minecraft's EnumParticleTypes: only what ninjagallery calls.
package net.minecraft.util;

public enum EnumParticleTypes {
    EXPLOSION_NORMAL, CLOUD, HEART, SMOKE_NORMAL, FLAME, REDSTONE, PORTAL
}
