// Stand-in for Minecraft's CommandBase.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
    /** getRequiredPermissionLevel */
    public int func_82362_a() { return 4; }

    /** parseDouble */
    public static double func_175765_c(String s) throws CommandException {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new CommandException("'" + s + "' is not a valid number");
        }
    }
}
