// Stand-in for Minecraft's ResourceLocation: a "domain:path" name.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String location) {
        int i = location.indexOf(':');
        // An empty domain before the colon stays empty here; Minecraft's falls back to minecraft.
        this.field_110626_a = (i < 0 ? "minecraft" : location.substring(0, i)).toLowerCase();
        this.field_110625_b = (i < 0 ? location : location.substring(i + 1)).toLowerCase();
    }

    public ResourceLocation(String domain, String path) {
        this.field_110626_a = domain.toLowerCase();
        this.field_110625_b = path.toLowerCase();
    }

    /** The domain. */
    public String func_110624_b() { return field_110626_a; }

    /** The path. */
    public String func_110623_a() { return field_110625_b; }

    public String toString() { return field_110626_a + ":" + field_110625_b; }

    public boolean equals(Object o) {
        return o instanceof ResourceLocation && toString().equals(o.toString());
    }

    public int hashCode() { return toString().hashCode(); }

    public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
