// Stand-in for Minecraft's client-side I18n: only what ninjagallery calls.
package net.minecraft.client.resources;

/**
 * Formats a key through the lang table (every assets/<domain>/lang/en_us.lang on the class path,
 * read by the stand-in's server-side I18n, so both sides share one table); the key itself when no
 * file names it.
 */
public class I18n {
    /** Format a translated key with parameters. */
    public static String func_135052_a(String key, Object... params) {
        return net.minecraft.util.text.translation.I18n.func_74837_a(key, params);
    }
}
