// Stand-in for Minecraft's client: one instance; scheduled tasks run on the one game thread.
package net.minecraft.client;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The client instance. */
    public static Minecraft func_71410_x() { return INSTANCE; }

    /** Runs a task on the client thread; the stand-in has one thread, so it runs now. */
    public void func_152344_a(Runnable task) { task.run(); }
}
