// Stand-in for Forge's ClientRegistry: only what ninjagallery calls.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

/** Keeps the registered key bindings. */
public class ClientRegistry {
    private static final List<KeyBinding> KEYS = new ArrayList<>();

    /** Register a key binding. */
    public static void registerKeyBinding(KeyBinding key) {
        KEYS.add(key);
    }

    /** Stand-in helper: the registered key bindings, in order. */
    public static List<KeyBinding> keyBindings() {
        return Collections.unmodifiableList(KEYS);
    }

    /** Stand-in helper: the key binding with a description (lang key), or null. */
    public static KeyBinding find(String description) {
        for (KeyBinding k : KEYS) if (k.getDescription().equals(description)) return k;
        return null;
    }
}
