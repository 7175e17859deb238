// Stand-in for Forge's PlayerDropsEvent: a dying player's items.
package net.minecraftforge.event.entity.player;

import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class PlayerDropsEvent extends LivingDropsEvent {
    private final EntityPlayer player;

    public PlayerDropsEvent(EntityPlayer player, DamageSource source, List<EntityItem> drops) {
        super(player, source, drops);
        this.player = player;
    }

    public EntityPlayer getEntityPlayer() { return player; }
}
