// Stand-in for Minecraft's ICommandSender: who runs a command.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    /** getName */
    String func_70005_c_();

    /** sendMessage */
    void func_145747_a(ITextComponent message);

    /** getEntityWorld */
    World func_130014_f_();
}
