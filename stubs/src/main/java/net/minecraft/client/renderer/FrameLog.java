// Stand-in helper, not a Minecraft type: the text record of what the renderer stand-in drew.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One line per thing drawn: textures bound, vertex batches, model boxes, strings, GUI rects.
 * The launcher clears it before a frame and prints it after.
 */
public final class FrameLog {
    private static final List<String> LINES = new ArrayList<>();

    private FrameLog() {}

    public static void clear() { LINES.clear(); }

    public static void add(String line) { LINES.add(line); }

    public static List<String> lines() { return Collections.unmodifiableList(LINES); }

    private static String onOff(boolean b) { return b ? "on" : "off"; }
}
