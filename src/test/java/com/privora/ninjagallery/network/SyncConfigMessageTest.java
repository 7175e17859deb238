/*
 * Writes a message carrying true into a Netty buffer and reads it back into a fresh instance. The
 * handler then gets that copy as if on the client side, and the test checks that the client's
 * synced flag ends up true.
 */
package com.privora.ninjagallery.network;

import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.Test;

public class SyncConfigMessageTest {
    @Test
    public void messageReadBackFromBytesSetsTheClientCopy() {
        ByteBuf buf = Unpooled.buffer();
        new SyncConfigMessage(true).toBytes(buf);
        // Decoding into a new instance, rather than reusing the sent one, makes the assertion
        // depend on toBytes and fromBytes agreeing.
        SyncConfigMessage received = new SyncConfigMessage();
        received.fromBytes(buf);
        new SyncConfigMessageHandler().onMessage(received, new MessageContext(Side.CLIENT));
        assertTrue(NinjaGallerySyncedConfig.JUTSU_DISPLAY_SHARINGAN_LOWER);
    }
}
