// Stand-in for Minecraft's CommandBase.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {

    /** parseDouble */
    public static double func_175765_c(String s) throws CommandException {
        try {
            // Unlike Minecraft, NaN and Infinity pass.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new CommandException("'" + s + "' is not a valid number");
        }
    }
}
