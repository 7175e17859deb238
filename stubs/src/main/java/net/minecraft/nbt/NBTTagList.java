// Stand-in for Minecraft's NBTTagList: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public byte func_74732_a() { return 9; }

    public NBTTagList func_74737_b() {
        NBTTagList l = new NBTTagList();
        for (NBTBase b : list) l.list.add(b.func_74737_b());
        return l;
    }

    /** appendTag */
    public void func_74742_a(NBTBase tag) { list.add(tag); }

    /** removeTag */
    public NBTBase func_74744_a(int i) { return list.remove(i); }

    /** tagCount */
    public int func_74745_c() { return list.size(); }

    /** getTagType */
    public int func_150303_d() { return list.isEmpty() ? 0 : list.get(0).func_74732_a(); }

    /** getCompoundTagAt: an empty compound when out of range. */
    public NBTTagCompound func_150305_b(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof NBTTagCompound ? (NBTTagCompound) list.get(i) : new NBTTagCompound();
    }

    public String toString() { return list.toString(); }
}
