// Stand-in for Minecraft's IEntityLivingData: data handed to a group's onInitialSpawn.
package net.minecraft.entity;

public interface IEntityLivingData {
}
