// Stand-in for Minecraft's Container: a screen's server side.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Container {
    /** detectAndSendChanges: one process, nothing to send. */
    public void func_75142_b() {}

    /** canInteractWith */
    public abstract boolean func_75145_c(EntityPlayer player);
}
