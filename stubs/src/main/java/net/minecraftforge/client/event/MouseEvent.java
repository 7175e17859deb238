// Stand-in for Forge's MouseEvent: posted on the client for a mouse button or wheel input.
package net.minecraftforge.client.event;

public class MouseEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
