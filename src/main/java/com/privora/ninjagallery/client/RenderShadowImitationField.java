/*
 * Draws a translucent dark overlay over the solid blocks lying inside a circular area around a
 * shadow-field entity, using the entity's radius and smoothed position. The render call first
 * takes the interpolated centre, then scans a box of block positions around it and keeps those
 * whose bounding-box centre lies within the radius horizontally. Each kept block gets five quads
 * (top and four sides) pushed slightly outward, all queued into one tessellator batch. Blend and
 * depth-write state is changed before the batch and restored after the single draw, so both must
 * stay paired.
 */
package com.privora.ninjagallery.client;

import com.privora.ninjagallery.entity.EntityShadowImitationField;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/**
 * Renders the field entity by drawing on the world's blocks rather than a model of its own.
 */
public class RenderShadowImitationField extends Render<EntityShadowImitationField.EC> {
	private final ResourceLocation texture = new ResourceLocation("narutomod:textures/black.png");
 
	public RenderShadowImitationField(RenderManager renderManagerIn) {
		super(renderManagerIn);
	}

	@Override
	public boolean func_177071_a(EntityShadowImitationField.EC entity, ICamera camera, double camX, double camY, double camZ) {
		return true;
	}

	@Override
	public void func_76986_a(EntityShadowImitationField.EC entity, double x, double y, double z, float entityYaw, float partialTicks) {
		// A radius at or below 0.05 returns before any texture or GL state is touched, so nothing
		// needs restoring on that path.
		float radius = entity.getRadius();
		if (radius <= 0.05F)
			return;
		// Interpolates between last-tick and current position by partialTicks so the overlay moves
		// smoothly between ticks; the x, y, z arguments are not used.
		double cx = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks;
		double cy = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks;
		double cz = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks;
		// Floored bounds give a square of columns; e.g. radius 3 at cx 10.5 covers x 7..13, seven
		// columns, which the distance test below trims to a disk.
		int minX = MathHelper.func_76128_c(cx - radius);
		int maxX = MathHelper.func_76128_c(cx + radius);
		int minZ = MathHelper.func_76128_c(cz - radius);
		int maxZ = MathHelper.func_76128_c(cz + radius);
		// Vertical scan runs from six blocks below the centre's block row to two above, both ends
		// inclusive.
		int minY = MathHelper.func_76128_c(cy) - 6;
		int maxY = MathHelper.func_76128_c(cy) + 2;
		World world = this.field_76990_c.field_78722_g;
		this.field_76990_c.field_78724_e.func_110577_a(this.texture);
		GlStateManager.func_179147_l();
 
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		GlStateManager.func_179132_a(false);
		Tessellator tessellator = Tessellator.func_178181_a();
		BufferBuilder buffer = tessellator.func_178180_c();
		// Quads with position, texture and colour per vertex; every vertex added below must supply
		// all three in that order.
		buffer.func_181668_a(7, DefaultVertexFormats.field_181709_i);
		// Squared radius lets the loop compare squared distances without a square root.
		double radiusSq = (double) radius * radius;
	   for (BlockPos pos : BlockPos.func_177975_b(new BlockPos(minX, minY, minZ), new BlockPos(maxX, maxY, maxZ))) {
			IBlockState state = world.func_180495_p(pos);
			// Skips blocks whose render type is INVISIBLE and those failing the second state
			// check, so air gets no quads.
			if (state.func_185901_i() != EnumBlockRenderType.INVISIBLE && state.func_185917_h()) {
				// The block's own bounding box, moved from local to world coordinates, so partial
				// blocks get overlays fitted to their shape.
				AxisAlignedBB bb = state.func_185900_c(world, pos).func_186670_a(pos);
				double bx = bb.func_189972_c().field_72450_a - cx;
				double bz = bb.func_189972_c().field_72449_c - cz;
				// Only horizontal distance is tested, making a vertical cylinder; a block centred
				// at x 7.5 with cx 10.5 and radius 3 gives 9, not above 9, so it is kept.
				if (bx * bx + bz * bz > radiusSq)
					continue;
				// Vertex coordinates are made relative to the viewer position, which is where this
				// renderer places its geometry.
				double x0 = bb.field_72340_a - this.field_76990_c.field_78730_l;
				double x1 = bb.field_72336_d - this.field_76990_c.field_78730_l;
				double y0 = bb.field_72338_b - this.field_76990_c.field_78731_m;
				double y1 = bb.field_72337_e - this.field_76990_c.field_78731_m;
				double z0 = bb.field_72339_c - this.field_76990_c.field_78728_n;
				double z1 = bb.field_72334_f - this.field_76990_c.field_78728_n;
				float alpha = 0.55f;
				// Top face lifted 0.01 above the block so the overlay does not coincide with the
				// block's own surface; each side face below is pushed out 0.01 the same way.
				buffer.func_181662_b(x0, y1 + 0.01, z0).func_187315_a(0, 1).func_181666_a(1f, 1f, 1f, alpha)
					 .func_181675_d();
				buffer.func_181662_b(x0, y1 + 0.01, z1).func_187315_a(0, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x1, y1 + 0.01, z1).func_187315_a(1, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x1, y1 + 0.01, z0).func_187315_a(1, 1).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				// Face on the positive-x side.
				buffer.func_181662_b(x1 + 0.01, y1, z0).func_187315_a(0, 1).func_181666_a(1f, 1f, 1f, alpha)
					 .func_181675_d();
				buffer.func_181662_b(x1 + 0.01, y1, z1).func_187315_a(0, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x1 + 0.01, y0, z1).func_187315_a(1, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x1 + 0.01, y0, z0).func_187315_a(1, 1).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				// Face on the negative-x side.
				buffer.func_181662_b(x0 - 0.01, y0, z0).func_187315_a(0, 1).func_181666_a(1f, 1f, 1f, alpha)
					 .func_181675_d();
				buffer.func_181662_b(x0 - 0.01, y0, z1).func_187315_a(0, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x0 - 0.01, y1, z1).func_187315_a(1, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x0 - 0.01, y1, z0).func_187315_a(1, 1).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				// Face on the positive-z side.
				buffer.func_181662_b(x1, y0, z1 + 0.01).func_187315_a(0, 1).func_181666_a(1f, 1f, 1f, alpha)
					 .func_181675_d();
				buffer.func_181662_b(x1, y1, z1 + 0.01).func_187315_a(0, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x0, y1, z1 + 0.01).func_187315_a(1, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x0, y0, z1 + 0.01).func_187315_a(1, 1).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				// Face on the negative-z side; no bottom face is drawn.
				buffer.func_181662_b(x0, y0, z0 - 0.01).func_187315_a(0, 1).func_181666_a(1f, 1f, 1f, alpha)
					 .func_181675_d();
				buffer.func_181662_b(x0, y1, z0 - 0.01).func_187315_a(0, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x1, y1, z0 - 0.01).func_187315_a(1, 0).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
				buffer.func_181662_b(x1, y0, z0 - 0.01).func_187315_a(1, 1).func_181666_a(1f, 1f, 1f, alpha)
					.func_181675_d();
			}
		}
		// One draw call submits every queued quad; the colour is reset afterwards so later
		// rendering is not tinted.
		tessellator.func_78381_a();
		GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
		GlStateManager.func_179084_k();
		// Depth writes come back on only after the batch is drawn, matching the disable above.
		GlStateManager.func_179132_a(true);
	}

	@Override
	protected ResourceLocation func_110775_a(EntityShadowImitationField.EC entity) {
		return this.texture;
	}
}
