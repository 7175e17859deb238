// Stand-in for Minecraft's IAttributeInstance: an entity's base value and modifiers for one attribute.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Minecraft's IAttributeInstance is an interface; here it is a class that recomputes the value on
 * each call instead of caching it.
 */
public class IAttributeInstance {
    private final IAttribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public IAttributeInstance(IAttribute attribute) { this.attribute = attribute; this.base = attribute.func_111110_b(); }

    /** getBaseValue */
    public double func_111125_b() { return base; }

    /** setBaseValue */
    public void func_111128_a(double v) { base = v; }

    /** getModifier */
    public AttributeModifier func_111127_a(UUID id) { return modifiers.get(id); }

    /** applyModifier */
    public void func_111121_a(AttributeModifier m) {
        if (modifiers.containsKey(m.func_111167_a())) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        modifiers.put(m.func_111167_a(), m);
    }

    /** removeModifier */
    public void func_111124_b(AttributeModifier m) { modifiers.remove(m.func_111167_a()); }

    /** getAttributeValue */
    public double func_111126_e() {
        double v = base;
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 0) v += m.func_111164_d();
        double r = v;
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 1) r += v * m.func_111164_d();
        for (AttributeModifier m : modifiers.values()) if (m.func_111169_c() == 2) r *= 1.0D + m.func_111164_d();
        return attribute instanceof RangedAttribute ? ((RangedAttribute) attribute).func_111109_a(r) : r;
    }
}
