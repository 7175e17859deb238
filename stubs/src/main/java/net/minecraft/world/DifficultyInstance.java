// Stand-in for Minecraft's DifficultyInstance.
package net.minecraft.world;

/**
 * Only the difficulty is kept here, while Minecraft's DifficultyInstance also derives a regional
 * value from world time, chunk inhabited time and moon phase.
 */
public class DifficultyInstance {
    private final EnumDifficulty difficulty;

    public DifficultyInstance(EnumDifficulty difficulty) { this.difficulty = difficulty; }

}
