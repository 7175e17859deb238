// The stand-in host's client side: both sides share one world and one player here, so client code
// runs as the client would see it: the world is remote, the player's stacks and entity data are the
// client's own copies (the server's state replaces them afterwards, as its sync would), and the
// messages it sends to the server arrive after it is done.
package stubhost;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class ClientThread {
    private static List<Runnable> heldSends;

    private ClientThread() {}

    /** While client code runs, a message to the server waits until it is done; otherwise it goes now. */
    public static void send(Runnable delivery) {
        if (heldSends != null) heldSends.add(delivery);
        else delivery.run();
    }

    public static void run(Runnable clientCode) {
        EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
        if (p == null || heldSends != null) {
            clientCode.run();
            return;
        }
        List<ItemStack> server = new ArrayList<>();
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) server.add(p.field_71071_by.func_70301_a(i));
        for (int i = 0; i < server.size(); i++) p.field_71071_by.func_70299_a(i, server.get(i).func_77946_l());
        NBTTagCompound serverData = p.getEntityData();
        p.setEntityData(serverData.func_74737_b());
        List<Runnable> sends = heldSends = new ArrayList<>();
        p.field_70170_p.field_72995_K = true;
        try {
            clientCode.run();
        } finally {
            p.field_70170_p.field_72995_K = false;
            heldSends = null;
            for (int i = 0; i < server.size(); i++) p.field_71071_by.func_70299_a(i, server.get(i));
            p.setEntityData(serverData);
        }
        sends.forEach(Runnable::run);
    }
}
