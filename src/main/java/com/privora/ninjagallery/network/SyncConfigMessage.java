/*
 * Carries one boolean. The no-argument constructor leaves the flag false until fromBytes fills it,
 * and toBytes and fromBytes must write and read the same fields in the same order.
 */
package com.privora.ninjagallery.network;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

/** Server → client: synced config values. */
public final class SyncConfigMessage implements IMessage {
    public boolean jutsuDisplaySharinganLower;

    public SyncConfigMessage() {}

    public SyncConfigMessage(boolean jutsuDisplaySharinganLower) {
        this.jutsuDisplaySharinganLower = jutsuDisplaySharinganLower;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.jutsuDisplaySharinganLower = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeBoolean(jutsuDisplaySharinganLower);
    }
}
