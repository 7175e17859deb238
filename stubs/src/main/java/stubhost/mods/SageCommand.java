// Stand-in for the Naruto mod's way to learn a sage art: /sage <type> gives the senjutsu of the
// player running it that sage type.
package stubhost.mods;

import java.util.Locale;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.narutomod.item.ItemSenjutsu;
import net.narutomod.procedure.ProcedureUtils;

public class SageCommand extends CommandBase {
    public String func_71517_b() { return "sage"; }

    public String func_71518_a(ICommandSender sender) { return "/sage <snake>"; }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length != 1 || !(sender instanceof EntityPlayer) || !args[0].matches("(?i)snake")) throw new WrongUsageException(func_71518_a(sender));
        ItemStack s = ProcedureUtils.getMatchingItemStack((EntityPlayer) sender, ItemSenjutsu.block);
        if (s == null) throw new CommandException(sender.func_70005_c_() + " has no senjutsu");
        ItemSenjutsu.Type type = ItemSenjutsu.Type.valueOf(args[0].toUpperCase(Locale.ROOT));
        ((ItemSenjutsu.RangedItem) ItemSenjutsu.block).setSageType(s, type);
        sender.func_145747_a(new TextComponentString(sender.func_70005_c_() + "'s senjutsu now has the sage type " + type.name().toLowerCase(Locale.ROOT)));
    }
}
