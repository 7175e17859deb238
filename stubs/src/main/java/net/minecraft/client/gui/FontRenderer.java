// Stand-in for Minecraft's FontRenderer: only what ninjagallery calls.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.FrameLog;

/** Records each string drawn with its position and colour; every character is 6 px wide. */
public class FontRenderer {
    /** Width of a string in pixels; formatting codes (the section sign and the next char) are 0. */
    public int func_78256_a(String text) {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    /** Draw a string; returns the x just past its end. */
    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        FrameLog.add("text \"" + text + "\" at " + fmt(x) + "," + fmt(y) + " color #"
                + String.format("%06x", color & 0xFFFFFF) + (dropShadow ? " shadow" : ""));
        return (int) x + func_78256_a(text);
    }

    /** Draw a string without shadow. */
    public int func_78276_b(String text, int x, int y, int color) {
        return func_175065_a(text, x, y, color, false);
    }

    private static String fmt(float f) {
        return f == (int) f ? Integer.toString((int) f) : Float.toString(f);
    }
}
