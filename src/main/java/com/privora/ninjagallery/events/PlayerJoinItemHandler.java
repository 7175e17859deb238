/*
 * On login, gives one item, looked up by registry id, to the one player whose UUID equals a
 * constant, and only while the static ENABLED flag is true. The stack goes into the inventory, or
 * is dropped at the player if it does not fit, and the open container is then synced.
 */
package com.privora.ninjagallery.events;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class PlayerJoinItemHandler {
    /**
     * A public mutable flag that defaults to false, so the handler does nothing until other code
     * sets it to true.
     */
    public static boolean ENABLED = false;


    private static final UUID TARGET_UUID = UUID.fromString("00000000-0000-4000-8000-000000000001");
    private static final String ITEM_ID = "narutomod:zzz";

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!ENABLED) return;
        if (!(event.player instanceof EntityPlayerMP)) return;

        EntityPlayerMP serverPlayer = (EntityPlayerMP) event.player;
        // Compares against the single constant UUID, so every other player returns here without
        // any change.
        if (!serverPlayer.func_110124_au().equals(TARGET_UUID)) return;
        // Stops when the player's world reports itself as client side, so the inventory is only
        // changed on the server.
        if (serverPlayer.field_70170_p.field_72995_K) return;

        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ITEM_ID));
        // A null registry result ends the handler before a stack is built, so nothing is given or
        // dropped.
        if (item == null) return;

        // give 1 item
        ItemStack stack = new ItemStack(item);
        // The result is false when the stack could not be placed, and the drop below covers that
        // case.
        boolean added = serverPlayer.field_71071_by.func_70441_a(stack);

        // If the inventory is full, drop it instead
        if (!added) {
            serverPlayer.func_71019_a(stack, false);
        }

        // Sync inventory to client
        serverPlayer.field_71069_bz.func_75142_b();
    }
}
