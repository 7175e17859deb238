// Stand-in for Minecraft's NBTBase: a tag of the named-binary-tag tree.
package net.minecraft.nbt;

public abstract class NBTBase {
    /** getId */
    public abstract byte func_74732_a();

    /** copy */
    public abstract NBTBase func_74737_b();

    /** The id of a Java value as the host numbers tag types. */
    static byte idOf(Object v) {
        if (v instanceof Byte) return 1;
        if (v instanceof Short) return 2;
        if (v instanceof Integer) return 3;
        if (v instanceof Long) return 4;
        if (v instanceof Float) return 5;
        if (v instanceof Double) return 6;
        if (v instanceof byte[]) return 7;
        if (v instanceof String) return 8;
        if (v instanceof NBTBase) return ((NBTBase) v).func_74732_a();
        if (v instanceof int[]) return 11;
        return 0;
    }

    static Object copyOf(Object v) {
        if (v instanceof NBTBase) return ((NBTBase) v).func_74737_b();
        if (v instanceof int[]) return ((int[]) v).clone();
        if (v instanceof byte[]) return ((byte[]) v).clone();
        return v;
    }
}
