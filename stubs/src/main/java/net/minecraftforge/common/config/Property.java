// Stand-in for Forge's config Property: only what ninjagallery calls.
package net.minecraftforge.common.config;

public class Property {
    public enum Type { STRING, INTEGER, BOOLEAN, DOUBLE }

    final String name;
    final Type type;
    String value;
    String comment;
    String minValue;
    private final Configuration owner;

    Property(Configuration owner, String name, String value, Type type) {
        this.owner = owner;
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getString() { return value; }

    public double getDouble(double fallback) {
        try { return Double.parseDouble(value.trim()); } catch (RuntimeException e) { return fallback; }
    }

    /**
     * The no-argument getters here fall back to a fixed 0, 0.0 or false when the value does not
     * parse, while Forge's fall back to the property's own default value.
     */
    public double getDouble() { return getDouble(0.0); }

    public int getInt(int fallback) {
        try { return Integer.parseInt(value.trim()); } catch (RuntimeException e) { return fallback; }
    }

    public int getInt() { return getInt(0); }

    public boolean getBoolean(boolean fallback) {
        String v = value.trim();
        if ("true".equalsIgnoreCase(v)) return true;
        if ("false".equalsIgnoreCase(v)) return false;
        return fallback;
    }

    public boolean getBoolean() { return getBoolean(false); }

    public Property setMinValue(double min) { return setMin(Double.toString(min)); }

    public Property setMinValue(int min) { return setMin(Integer.toString(min)); }

    private Property setMin(String min) {
        if (!min.equals(minValue)) { minValue = min; owner.changed = true; }
        return this;
    }

    public void setComment(String comment) {
        if (comment != null && !comment.equals(this.comment)) { this.comment = comment; owner.changed = true; }
    }

    public void set(String v) {
        if (!v.equals(value)) { value = v; owner.changed = true; }
    }
}
