// Stand-in for the launch environment's global properties (the blackboard Mixin keeps its state in).
package stubhost.mixin;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class StandInGlobalProperties implements IGlobalPropertyService {
    private static final class Key implements IPropertyKey {
        final String name;

        Key(String name) { this.name = name; }

        public boolean equals(Object o) { return o instanceof Key && ((Key) o).name.equals(name); }

        public int hashCode() { return name.hashCode(); }
    }

    private final Map<IPropertyKey, Object> values = new HashMap<>();

    public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }

    public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }

    /**
     * A key stored with null gives null here, whereas Mixin's LaunchWrapper blackboard returns the
     * default for any null value.
     */
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T def) { return values.containsKey(key) ? (T) values.get(key) : def; }

    public String getPropertyString(IPropertyKey key, String def) { Object v = values.get(key); return v == null ? def : v.toString(); }
}
