// Stand-in for Minecraft's IAttribute.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    /** getName */
    String func_111108_a();

    /** getDefaultValue */
    double func_111110_b();
}
