// Stand-in for Minecraft's AttributeModifier: operation 0 adds, 1 adds base*amount, 2 multiplies.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final int operation;

    /**
     * Unlike Minecraft, an empty name or operation outside 0..2 is not rejected.
     */
    public AttributeModifier(UUID id, String name, double amount, int operation) {
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }

    public AttributeModifier(String name, double amount, int operation) { this(UUID.randomUUID(), name, amount, operation); }

    /** getID */
    public UUID func_111167_a() { return id; }

    /** getOperation */
    public int func_111169_c() { return operation; }

    /** getAmount */
    public double func_111164_d() { return amount; }
}
