// Stand-in for Minecraft's IMob: marks hostile mobs (they leave the world in peaceful).
package net.minecraft.entity.monster;

public interface IMob {
}
