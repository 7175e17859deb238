// Stand-in for Minecraft's Material: whether a block is solid.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false); // AIR
    public static final Material field_151577_b = new Material(true);  // GRASS
    public static final Material field_151578_c = new Material(true);  // GROUND
    public static final Material field_151576_e = new Material(true);  // ROCK
    public static final Material field_151586_h = new Material(false); // WATER
    public static final Material field_151587_i = new Material(false); // LAVA
    public static final Material field_151585_k = new Material(false); // PLANTS

    private final boolean solid;

    public Material(boolean solid) { this.solid = solid; }

    /** isSolid */
    public boolean func_76220_a() { return solid; }

    /** isLiquid */
    public boolean func_76224_d() { return this == field_151586_h || this == field_151587_i; }
}
