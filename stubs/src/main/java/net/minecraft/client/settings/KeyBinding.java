// Stand-in for Minecraft's KeyBinding: only what ninjagallery calls.
package net.minecraft.client.settings;

/** A named key with a key code and category, held down or not (the launcher presses it). */
public class KeyBinding {
    private final String description;
    private final int keyCode;
    private final String category;
    private boolean pressed;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** Is the key held down. */
    public boolean func_151470_d() { return pressed; }

    /** Stand-in helper: press or release the key; a change is the client's key input event. */
    public void setPressed(boolean pressed) {
        if (this.pressed == pressed) return;
        this.pressed = pressed;
        stubhost.ClientThread.run(() -> net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(
                new net.minecraftforge.fml.common.gameevent.InputEvent.KeyInputEvent()));
    }

    /** Stand-in helper: the description (a lang key). */
    public String getDescription() { return description; }

    /** Stand-in helper: the key code. */
    public int getKeyCode() { return keyCode; }

    public String toString() { return description + " (key " + keyCode + ", " + category + ")"; }
}
