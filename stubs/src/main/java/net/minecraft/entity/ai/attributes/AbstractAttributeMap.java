// Stand-in for Minecraft's AbstractAttributeMap: an entity's attributes by name.
package net.minecraft.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.collect.Multimap;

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
}
