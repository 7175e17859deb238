// Stand-in for Minecraft's Biomes: the biomes the mod names (the flat world is field_76767_f).
package net.minecraft.init;

import net.minecraft.world.biome.Biome;

/**
 * Each biome is a new object built from a display name, where Minecraft looks each one up in the
 * biome registry when the class loads.
 */
public class Biomes {
    public static final Biome field_76767_f = new Biome("Forest");
    public static final Biome field_76768_g = new Biome("Taiga");
    public static final Biome field_76770_e = new Biome("Extreme Hills");
    public static final Biome field_76780_h = new Biome("Swampland");
    public static final Biome field_76781_i = new Biome("River");
    public static final Biome field_76782_w = new Biome("Jungle");
    public static final Biome field_76784_u = new Biome("ForestHills");
    public static final Biome field_76785_t = new Biome("TaigaHills");
    public static final Biome field_76792_x = new Biome("JungleHills");
    public static final Biome field_150582_Q = new Biome("Mesa Plateau F");
    public static final Biome field_150583_P = new Biome("Birch Forest Hills");
    public static final Biome field_150585_R = new Biome("Roofed Forest");
    public static final Biome field_150588_X = new Biome("Savanna");
    public static final Biome field_150590_f = new Biome("Extreme Hills Edge");
    public static final Biome field_150599_m = new Biome("Jungle Edge");
    public static final Biome field_185429_aa = new Biome("Redwood Taiga Hills M");
    public static final Biome field_185430_ab = new Biome("Extreme Hills+ M");
    public static final Biome field_185435_ag = new Biome("Savanna Plateau M");
    public static final Biome field_185444_T = new Biome("Mutated Forest");
    public static final Biome field_185446_X = new Biome("Mutated Roofed Forest");
    public static final Biome field_185447_Y = new Biome("Mutated Taiga");
    public static final Biome field_185448_Z = new Biome("Mutated Taiga Cold");
}
