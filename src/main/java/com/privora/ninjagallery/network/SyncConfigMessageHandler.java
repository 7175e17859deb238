/*
 * Copies the received flag into NinjaGallerySyncedConfig. The assignment is wrapped in a lambda
 * handed to func_152344_a on the Minecraft instance, rather than done directly inside onMessage.
 */
package com.privora.ninjagallery.network;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** Copies synced values to {@link NinjaGallerySyncedConfig} on the client. */
public final class SyncConfigMessageHandler implements IMessageHandler<SyncConfigMessage, IMessage> {

    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(SyncConfigMessage message, MessageContext ctx) {
        Minecraft.func_71410_x().func_152344_a(
                () -> NinjaGallerySyncedConfig.JUTSU_DISPLAY_SHARINGAN_LOWER =
                        message.jutsuDisplaySharinganLower);
        // Returning null means no reply is sent back.
        return null;
    }
}
