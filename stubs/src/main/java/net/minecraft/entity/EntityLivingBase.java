// Stand-in for Minecraft's EntityLivingBase: only what ninjagallery calls.
package net.minecraft.entity;

public abstract class EntityLivingBase extends Entity {
}
