// Stand-in for Minecraft's ChunkPos: a 16x16 column's coordinates.
package net.minecraft.util.math;

public class ChunkPos {
    public final int field_77276_a;
    public final int field_77275_b;

    public ChunkPos(int x, int z) { this.field_77276_a = x; this.field_77275_b = z; }

    public ChunkPos(BlockPos pos) { this(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

    public boolean equals(Object o) { return o instanceof ChunkPos && ((ChunkPos) o).field_77276_a == field_77276_a && ((ChunkPos) o).field_77275_b == field_77275_b; }

    /**
     * The hash differs from Minecraft's, which mixes x and z with large constants.
     */
    public int hashCode() { return 31 * field_77276_a + field_77275_b; }

    public String toString() { return "[" + field_77276_a + ", " + field_77275_b + "]"; }
}
