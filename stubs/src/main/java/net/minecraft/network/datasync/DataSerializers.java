// Stand-in for Minecraft's DataSerializers: the types the mod syncs.
package net.minecraft.network.datasync;

/**
 * These empty serializers encode nothing, unlike Minecraft's.
 */
public class DataSerializers {
    public static final DataSerializer<Integer> field_187192_b = new DataSerializer<Integer>() {};
    public static final DataSerializer<Float> field_187193_c = new DataSerializer<Float>() {};
    public static final DataSerializer<String> field_187194_d = new DataSerializer<String>() {};
    public static final DataSerializer<Boolean> field_187198_h = new DataSerializer<Boolean>() {};
}
