// Stand-in for the Naruto mod's way to seal a tailed beast into a player: /jinchuriki <1-9> makes
// the player running it that beast's jinchuriki.
package stubhost.mods;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.narutomod.entity.EntityBijuManager;

public class JinchurikiCommand extends CommandBase {
    public String func_71517_b() { return "jinchuriki"; }

    public String func_71518_a(ICommandSender sender) { return "/jinchuriki <1-9>"; }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length != 1 || !(sender instanceof EntityPlayer) || !args[0].matches("[1-9]")) throw new WrongUsageException(func_71518_a(sender));
        int tails = Integer.parseInt(args[0]);
        EntityBijuManager.getBMList().get(tails - 1).setVesselEntity((EntityPlayer) sender);
        sender.func_145747_a(new TextComponentString(sender.func_70005_c_() + " is now the jinchuriki of the " + tails + "-tailed beast"));
    }
}
