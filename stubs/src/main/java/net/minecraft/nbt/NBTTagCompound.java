// Stand-in for Minecraft's NBTTagCompound: named values (numbers, strings, arrays, lists, compounds).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
    /**
     * Keys keep insertion order; Minecraft's compound uses a hash map, so its key order and
     * printed form can differ.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    public byte func_74732_a() { return 10; }

    public NBTTagCompound func_74737_b() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, Object> e : map.entrySet()) c.map.put(e.getKey(), copyOf(e.getValue()));
        return c;
    }

    /** hasKey */
    public boolean func_74764_b(String key) { return map.containsKey(key); }

    /** hasKey(key, type); 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        byte id = idOf(map.get(key));
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    /** removeTag */
    public void func_82580_o(String key) { map.remove(key); }

    /** setTag */
    public void func_74782_a(String key, NBTBase tag) { map.put(key, tag); }

    /** getTag */
    public NBTBase func_74781_a(String key) { Object v = map.get(key); return v instanceof NBTBase ? (NBTBase) v : null; }

    public void func_74757_a(String key, boolean v) { map.put(key, (byte) (v ? 1 : 0)); }
    public void func_74774_a(String key, byte v) { map.put(key, v); }
    public void func_74768_a(String key, int v) { map.put(key, v); }
    public void func_74772_a(String key, long v) { map.put(key, v); }
    public void func_74776_a(String key, float v) { map.put(key, v); }
    public void func_74780_a(String key, double v) { map.put(key, v); }
    public void func_74778_a(String key, String v) { map.put(key, v); }
    public void func_74783_a(String key, int[] v) { map.put(key, v); }

    private Number num(String key) { Object v = map.get(key); return v instanceof Number ? (Number) v : 0; }

    public boolean func_74767_n(String key) { return num(key).byteValue() != 0; }
    public byte func_74771_c(String key) { return num(key).byteValue(); }
    public int func_74762_e(String key) { return num(key).intValue(); }
    public long func_74763_f(String key) { return num(key).longValue(); }
    public float func_74760_g(String key) { return num(key).floatValue(); }
    public double func_74769_h(String key) { return num(key).doubleValue(); }

    /** getString: "" when missing. */
    public String func_74779_i(String key) { Object v = map.get(key); return v instanceof String ? (String) v : ""; }

    /** getIntArray: empty when missing. */
    public int[] func_74759_k(String key) { Object v = map.get(key); return v instanceof int[] ? (int[]) v : new int[0]; }

    /** getCompoundTag: a new empty compound when missing (not stored). */
    public NBTTagCompound func_74775_l(String key) { Object v = map.get(key); return v instanceof NBTTagCompound ? (NBTTagCompound) v : new NBTTagCompound(); }

    /** getTagList: a new empty list when missing or of another element type. */
    public NBTTagList func_150295_c(String key, int type) {
        Object v = map.get(key);
        if (v instanceof NBTTagList) {
            NBTTagList l = (NBTTagList) v;
            if (l.func_74745_c() == 0 || l.func_150303_d() == type) return l;
        }
        return new NBTTagList();
    }

    /** setUniqueId: two longs, key+"Most" and key+"Least". */
    public void func_186854_a(String key, UUID id) {
        func_74772_a(key + "Most", id.getMostSignificantBits());
        func_74772_a(key + "Least", id.getLeastSignificantBits());
    }

    /** getUniqueId */
    public UUID func_186857_a(String key) { return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least")); }

    /** hasUniqueId */
    public boolean func_186855_b(String key) { return func_150297_b(key + "Most", 99) && func_150297_b(key + "Least", 99); }

    /**
     * Prints Java's map form, such as {Count=1}, rather than Minecraft's tag text {Count:1b}.
     */
    public String toString() { return map.toString(); }

    /**
     * Compares printed forms, so a byte 1 and an int 1 count as equal, while two equal int arrays
     * differ because arrays print by identity; Minecraft compares tag type and content.
     */
    public boolean equals(Object o) { return o instanceof NBTTagCompound && map.toString().equals(((NBTTagCompound) o).map.toString()); }

    public int hashCode() { return map.toString().hashCode(); }
}
