// Stand-in for Minecraft's WrongUsageException: the command was typed wrong.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String message, Object... args) { super(message, args); }
}
