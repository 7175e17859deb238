/*
 * Server command with two forms. `list` walks the timer map that UnleashedTailedBeastHandler
 * exposes, looks up each UUID across all server worlds, and prints name, UUID and remaining
 * minutes. `set` finds the beast by UUID, requires it to be in that map, then writes the new
 * minutes and prints the value read back. Any other argument shape throws WrongUsageException with
 * USAGE.
 */
package com.privora.ninjagallery.command;

import com.privora.ninjagallery.events.UnleashedTailedBeastHandler;

import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.Entity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;

/**
 * Lists the freed tailed beasts UnleashedTailedBeastHandler keeps loaded, with their remaining
 * minutes, and sets one beast's remaining minutes.
 */
public class CommandUnleashedTailedBeastTime extends CommandBase {

    private static final String USAGE = "/unleashedtailedbeasttime list | set <beast uuid> <minutes>";

    @Override
    public String func_71517_b() {
        return "unleashedtailedbeasttime";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return USAGE;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 1 && "list".equals(args[0])) {
            // With an empty map the loop below runs zero times, so this line is the only output.
            if (UnleashedTailedBeastHandler.getTimers().isEmpty()) {
                sender.func_145747_a(new TextComponentString("No unleashed tailed beasts."));
            }
            for (UUID id : UnleashedTailedBeastHandler.getTimers().keySet()) {
                Entity beast = find(server, id);
                // A timed UUID that matches no entity in any loaded world is skipped without a
                // message, so a non-empty map can still print nothing.
                if (beast != null) {
                    sender.func_145747_a(new TextComponentString(String.format("%s %s: %.2f min", beast.func_70005_c_(), id,
                            UnleashedTailedBeastHandler.getRemainingMinutes(beast))));
                }
            }
            return;
        }
        if (args.length == 3 && "set".equals(args[0])) {
            Entity beast;
            // UUID.fromString throws IllegalArgumentException on malformed text, which is turned
            // into the usage message.
            try {
                beast = find(server, UUID.fromString(args[1]));
            } catch (IllegalArgumentException e) {
                throw new WrongUsageException(USAGE);
            }
            // The entity must be one the handler times; a UUID that names any other entity is
            // refused.
            if (beast == null || !UnleashedTailedBeastHandler.getTimers().containsKey(beast.func_110124_au())) {
                throw new CommandException("No unleashed tailed beast " + args[1]);
            }
            UnleashedTailedBeastHandler.setRemainingMinutes(beast, func_175765_c(args[2]));
            // Prints the value read back from the handler rather than the raw argument, so it
            // shows what was actually stored.
            sender.func_145747_a(new TextComponentString(String.format("%s: %.2f min", beast.func_70005_c_(),
                    UnleashedTailedBeastHandler.getRemainingMinutes(beast))));
            return;
        }
        throw new WrongUsageException(USAGE);
    }

    private static Entity find(MinecraftServer server, UUID id) {
        // Worlds are searched in array order and the first match wins; null means no world holds
        // the id.
        for (WorldServer world : server.field_71305_c) {
            Entity e = world.func_175733_a(id);
            if (e != null) {
                return e;
            }
        }
        return null;
    }
}
