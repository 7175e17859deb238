// Stand-in for Minecraft's FoodStats: hunger and saturation.
package net.minecraft.util;

/**
 * No exhaustion or tick here, unlike Minecraft's.
 */
public class FoodStats {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    /** addStats */
    public void func_75122_a(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2.0F, foodLevel);
    }

    /** needFood */
    public boolean func_75121_c() { return foodLevel < 20; }

}
