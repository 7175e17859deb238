// Stand-in for Forge's Configuration: reads and writes the .cfg text (categories, typed properties
// with defaults, min values), only what ninjagallery and the loader call.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();
    boolean changed;

    public Configuration(File file) {
        this.file = file;
        load();
    }

    /** Reads the file again; a missing file leaves an empty configuration. */
    public void load() {
        categories.clear();
        changed = false;
        // A missing file is not created here as Forge's Configuration does; it appears only on
        // save.
        if (!file.exists()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
        Map<String, Property> current = null;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.endsWith("{")) {
                current = category(unquote(line.substring(0, line.length() - 1).trim()));
            } else if (line.equals("}")) {
                current = null;
            } else if (current != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 0) {
                int eq = line.indexOf('=');
                String name = unquote(line.substring(2, eq));
                current.put(name, new Property(this, name, line.substring(eq + 1), typeOf(line.charAt(0))));
            }
        }
        changed = false;
    }

    public Property get(String category, String key, double def) {
        return get(category, key, Double.toString(def), Property.Type.DOUBLE);
    }

    public Property get(String category, String key, int def) {
        return get(category, key, Integer.toString(def), Property.Type.INTEGER);
    }

    public Property get(String category, String key, boolean def) {
        return get(category, key, Boolean.toString(def), Property.Type.BOOLEAN);
    }

    public Property get(String category, String key, String def) {
        return get(category, key, def, Property.Type.STRING);
    }

    /** An existing entry keeps its value; a missing one is added with the default. */
    private Property get(String category, String key, String def, Property.Type type) {
        Map<String, Property> cat = category(category);
        Property p = cat.get(key);
        if (p == null || p.type != type) {
            p = new Property(this, key, p == null ? def : p.value, type);
            cat.put(key, p);
            changed = true;
        }
        return p;
    }

    public boolean hasChanged() { return changed; }

    public void save() {
        List<String> out = new ArrayList<>();
        out.add("# Configuration file");
        for (Map.Entry<String, Map<String, Property>> c : categories.entrySet()) {
            out.add("");
            out.add(quote(c.getKey()) + " {");
            for (Property p : c.getValue().values()) {
                if (p.comment != null) out.add("    # " + p.comment);
                if (p.minValue != null) out.add("    # Min: " + p.minValue);
                out.add("    " + p.type.name().charAt(0) + ":" + quote(p.name) + "=" + p.value);
            }
            out.add("}");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
        changed = false;
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> cat = categories.get(name);
        if (cat == null) {
            cat = new LinkedHashMap<>();
            categories.put(name, cat);
            changed = true;
        }
        return cat;
    }

    private static Property.Type typeOf(char c) {
        for (Property.Type t : Property.Type.values()) if (t.name().charAt(0) == c) return t;
        return Property.Type.STRING;
    }

    private static String quote(String s) {
        // Names with a dot are quoted here, where Forge leaves letters, digits, dots, underscores
        // and hyphens bare.
        return s.matches("[A-Za-z0-9_\\-]+") ? s : "\"" + s + "\"";
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }
}
