// Stand-in for Minecraft's DataParameter: the key of one synced entity value.
package net.minecraft.network.datasync;

public final class DataParameter<T> {
    private final int id;
    private final DataSerializer<T> serializer;

    public DataParameter(int id, DataSerializer<T> serializer) { this.id = id; this.serializer = serializer; }

    /** getId */
    public int func_187155_a() { return id; }

}
