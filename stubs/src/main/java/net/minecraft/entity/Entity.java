// Stand-in for Minecraft's Entity: only what ninjagallery calls.
package net.minecraft.entity;

public abstract class Entity {
}
