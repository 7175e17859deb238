// Stand-in for Forge's ItemTossEvent: a player throws an item out; cancelling keeps it from the
// world (the item is not given back).
package net.minecraftforge.event.entity.item;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.fml.common.eventhandler.Cancelable;

@Cancelable
public class ItemTossEvent extends EntityEvent {
    private final EntityItem item;
    private final EntityPlayer player;

    public ItemTossEvent(EntityItem item, EntityPlayer player) {
        super(item);
        this.item = item;
        this.player = player;
    }

    public EntityItem getEntityItem() { return item; }

    public EntityPlayer getPlayer() { return player; }
}
