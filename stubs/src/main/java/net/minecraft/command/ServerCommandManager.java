// Stand-in for Minecraft's command manager: commands by name; a failure's message goes to the sender.
package net.minecraft.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class ServerCommandManager {
    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new LinkedHashMap<>();

    public ServerCommandManager(MinecraftServer server) { this.server = server; }

    public void register(ICommand c) { commands.put(c.func_71517_b(), c); }

    public Map<String, ICommand> getCommands() { return commands; }

    /** Runs "name args..."; false when no such command. */
    public boolean executeCommand(ICommandSender sender, String line) {
        String[] parts = line.trim().replaceFirst("^/", "").split("\\s+");
        ICommand c = commands.get(parts[0]);
        if (c == null) return false;
        try {
            c.func_184881_a(server, sender, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(e.getMessage()));
        }
        return true;
    }
}
