/*
 * Renders a skateboard entity by drawing its model at the entity's position, lifted, turned to the
 * entity's yaw and flipped upright. Every transform happens between a matrix push and pop, so none
 * of it reaches other renderers.
 */
package com.privora.ninjagallery.client;

import com.privora.ninjagallery.entity.EntitySkateboard;
import com.privora.ninjagallery.model.ModelSkateboard;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderSkateboard extends Render<EntitySkateboard> {
	private static final ResourceLocation TEX = new ResourceLocation("ninjagallery", "textures/entity/skateboard.png");
	private final ModelSkateboard model = new ModelSkateboard();

	public RenderSkateboard(RenderManager renderManager) {
		super(renderManager);
		// Ground shadow radius under the skateboard.
		this.field_76989_e = 0.4f;
	}

	@Override
	public void func_76986_a(EntitySkateboard entity, double x, double y, double z, float entityYaw, float partialTicks) {
		GlStateManager.func_179094_E();
		// Lift the model above the entity's origin.
		final float Y_UP = 1.42f;
		GlStateManager.func_179109_b((float) x, (float) y + Y_UP, (float) z);
		// Turn to the entity's yaw, then flip 180° around Z.
		GlStateManager.func_179114_b(180f - entityYaw, 0f, 1f, 0f);
		GlStateManager.func_179114_b(180f, 0f, 0f, 1f);
		// Binds the texture returned below before the model draws.
		this.func_180548_c(entity);
		// 0.0625 scales the model's pixel units to blocks.
		this.model.func_78088_a(entity, 0f, 0f, 0f, 0f, 0f, 0.0625f);
		// Pop must match the push above or later draws inherit these transforms.
		GlStateManager.func_179121_F();
	}

	@Override
	protected ResourceLocation func_110775_a(EntitySkateboard entity) {
		return TEX;
	}
}
