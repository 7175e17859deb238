// Stand-in for Forge's Capability: a key for something an object can be asked for.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }

    public String getName() { return name; }

    public String toString() { return name; }
}
