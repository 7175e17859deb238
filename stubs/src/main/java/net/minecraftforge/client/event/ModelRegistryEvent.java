// Stand-in for Forge's ModelRegistryEvent: posted on the client when item models are registered.
package net.minecraftforge.client.event;

public class ModelRegistryEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
