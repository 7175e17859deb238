package com.privora.ninjagallery.client;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

/**
 * Draws nothing, for entities whose effect is shown by what they place in the world.
 */
public class RenderNull<T extends Entity> extends Render<T> {
	public RenderNull(RenderManager renderManager) {
		super(renderManager);
	}

	@Override
	public void func_76986_a(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
	}

	@Override
	protected ResourceLocation func_110775_a(T entity) {
		return null;
	}
}
