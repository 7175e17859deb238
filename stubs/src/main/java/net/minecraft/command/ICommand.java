// Stand-in for Minecraft's ICommand.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;

/**
 * Minecraft's ICommand also declares permission checks.
 */
public interface ICommand {
    /** getName */
    String func_71517_b();

    /** getUsage */
    String func_71518_a(ICommandSender sender);

    /** execute */
    void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;
}
