// Stand-in for Minecraft's AbstractAttributeMap: an entity's attributes by name.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.NBTTagCompound;

public class AbstractAttributeMap {
    private final Map<String, IAttributeInstance> byName = new LinkedHashMap<>();

    /** registerAttribute */
    public IAttributeInstance func_111150_b(IAttribute a) {
        if (byName.containsKey(a.func_111108_a())) throw new IllegalArgumentException("Attribute is already registered!");
        IAttributeInstance i = new IAttributeInstance(a);
        byName.put(a.func_111108_a(), i);
        return i;
    }

    /** getAttributeInstance: null when not registered. */
    public IAttributeInstance func_111151_a(IAttribute a) { return byName.get(a.func_111108_a()); }

    /** removeAttributeModifiers */
    public void func_111148_a(Multimap<String, AttributeModifier> mods) {
        for (Map.Entry<String, AttributeModifier> e : mods.entries()) {
            IAttributeInstance i = byName.get(e.getKey());
            if (i != null) i.func_111124_b(e.getValue());
        }
    }

    /** applyAttributeModifiers */
    public void func_111147_b(Multimap<String, AttributeModifier> mods) {
        for (Map.Entry<String, AttributeModifier> e : mods.entries()) {
            IAttributeInstance i = byName.get(e.getKey());
            if (i != null) {
                i.func_111124_b(e.getValue());
                i.func_111121_a(e.getValue());
            }
        }
    }

    /** Saves each base value under its attribute's name, as a saved entity keeps them (modifiers are left out). */
    public void writeBases(NBTTagCompound c) {
        for (Map.Entry<String, IAttributeInstance> e : byName.entrySet()) c.func_74780_a(e.getKey(), e.getValue().func_111125_b());
    }

    /** Sets the base values a save kept for the attributes registered here. */
    public void readBases(NBTTagCompound c) {
        for (Map.Entry<String, IAttributeInstance> e : byName.entrySet()) {
            if (c.func_74764_b(e.getKey())) e.getValue().func_111128_a(c.func_74769_h(e.getKey()));
        }
    }
}
