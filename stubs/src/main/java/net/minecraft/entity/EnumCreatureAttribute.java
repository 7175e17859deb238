// Stand-in for Minecraft's EnumCreatureAttribute: only what ninjagallery calls.
package net.minecraft.entity;

public enum EnumCreatureAttribute {
    UNDEFINED, UNDEAD, ARTHROPOD, ILLAGER
}
