// Stand-in for Minecraft's CommandException: a command failed; its message goes to the sender.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message, Object... args) { super(String.format(message, args)); }
}
