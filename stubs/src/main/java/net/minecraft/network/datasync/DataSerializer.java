// Stand-in for Minecraft's DataSerializer: the type of a synced entity value.
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
    /** createKey */
    default DataParameter<T> func_187161_a(int id) { return new DataParameter<>(id, this); }
}
