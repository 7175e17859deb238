// Stand-in for Minecraft's server-side I18n: keys from the en_us.lang files on the class path.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static Map<String, String> table;

    /** translateToLocal: the key itself when no lang file names it. */
    public static String func_74838_a(String key) {
        String v = table().get(key);
        return v == null ? key : v;
    }

    /** translateToLocalFormatted */
    public static String func_74837_a(String key, Object... args) {
        try {
            return String.format(func_74838_a(key), args);
        } catch (RuntimeException e) {
            // A bad format gives the bare translation here, where Minecraft returns "Format error:
            // " followed by it.
            return func_74838_a(key);
        }
    }

    /** canTranslate */
    public static boolean func_94522_b(String key) { return table().containsKey(key); }

    /** Every assets/<domain>/lang/en_us.lang found through the class loader's folders and jars. */
    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        table = new HashMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (Enumeration<URL> roots = cl.getResources("assets"); roots.hasMoreElements();) {
                java.io.File dir = new java.io.File(roots.nextElement().getPath());
                java.io.File[] domains = dir.listFiles();
                if (domains == null) continue;
                for (java.io.File d : domains) {
                    java.io.File lang = new java.io.File(d, "lang/en_us.lang");
                    if (!lang.isFile()) continue;
                    try (BufferedReader r = new BufferedReader(new InputStreamReader(lang.toURI().toURL().openStream(), StandardCharsets.UTF_8))) {
                        for (String line; (line = r.readLine()) != null;) {
                            int eq = line.indexOf('=');
                            // Values are kept as written, while Minecraft rewrites %d and %f
                            // placeholders to %s when it loads lang lines.
                            if (eq > 0 && !line.startsWith("#")) table.put(line.substring(0, eq).trim(), line.substring(eq + 1));
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // no lang files: keys stay as they are
        }
        return table;
    }
}
