package com.privora.ninjagallery.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

/** What a frame of the client view shows of one entity. */
final class ClientView {
    private ClientView() {}

    /** Draws a frame; the header line naming the entity's renderer and the lines drawn for it, or null when it is not drawn. */
    static List<String> drawn(Entity e) {
        List<String> frame = Minecraft.func_71410_x().drawFrame();
        for (int i = 0; i < frame.size(); i++) {
            if (!frame.get(i).startsWith("entity #" + e.func_145782_y() + " ")) continue;
            int end = i + 1;
            while (end < frame.size() && !frame.get(end).startsWith("entity #")) end++;
            return frame.subList(i, end);
        }
        return null;
    }
}
