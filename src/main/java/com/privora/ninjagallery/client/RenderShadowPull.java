/*
 * Draws a dark trail on the ground from the entity's user toward its target, walking the block
 * columns between them. Both ends use positions interpolated by partialTicks; with no target the
 * trail collapses to the user's own column. In state 1 the end point creeps from user to target
 * over 20 timer ticks, while other states draw the full line. Each visited column's topmost block
 * gets one translucent quad on its top face, all batched and drawn once between paired blend and
 * depth-write changes.
 */
package com.privora.ninjagallery.client;

import com.privora.ninjagallery.entity.EntityShadowPull;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class RenderShadowPull extends Render<EntityShadowPull.EC> {
	private static final ResourceLocation TEX = new ResourceLocation("narutomod:textures/black.png");

	public RenderShadowPull(RenderManager renderManager) {
		super(renderManager);
	}

	@Override
	public boolean func_177071_a(EntityShadowPull.EC entity, ICamera camera, double camX, double camY, double camZ) {
		return true;
	}

	@Override
	public void func_76986_a(EntityShadowPull.EC entity, double x, double y, double z, float entityYaw, float partialTicks) {
		// Without a user there is no start point, so nothing is drawn and no GL state changes.
		EntityLivingBase user = entity.getUser();
		Entity target = entity.getTarget();
		if (user == null)
			return;
		double ux = user.field_70142_S + (user.field_70165_t - user.field_70142_S) * partialTicks;
		double uz = user.field_70136_U + (user.field_70161_v - user.field_70136_U) * partialTicks;
		double tx, tz;
		if (target != null) {
			tx = target.field_70142_S + (target.field_70165_t - target.field_70142_S) * partialTicks;
			tz = target.field_70136_U + (target.field_70161_v - target.field_70136_U) * partialTicks;
		} else {
			tx = ux;
			tz = uz;
		}
		int state = entity.getState();
		int timer = entity.getTimer();
		double endX = tx, endZ = tz;
		if (state == 1) {
			// Progress is timer over 20, clamped to 0..1; e.g. timer 10 puts the end halfway
			// between user and target.
			float prog = MathHelper.func_76131_a(timer / 20.0F, 0f, 1f);
			endX = ux + (tx - ux) * prog;
			endZ = uz + (tz - uz) * prog;
		}
		int x0 = MathHelper.func_76128_c(ux);
		int z0 = MathHelper.func_76128_c(uz);
		int x1 = MathHelper.func_76128_c(endX);
		int z1 = MathHelper.func_76128_c(endZ);
		func_110776_a(TEX);
		GlStateManager.func_179147_l();
		GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
		GlStateManager.func_179132_a(false);
		Tessellator tess = Tessellator.func_178181_a();
		BufferBuilder buf = tess.func_178180_c();
		buf.func_181668_a(7, DefaultVertexFormats.field_181709_i);
		World world = this.field_76990_c.field_78722_g;
		// Bresenham setup: absolute spans, unit step directions and the running error term,
		// starting at the user's column.
		int dx = Math.abs(x1 - x0), dz = Math.abs(z1 - z0);
		int sx = x0 < x1 ? 1 : -1, sz = z0 < z1 ? 1 : -1;
		int err = dx - dz, cx = x0, cz = z0;
		// State 0 draws a darker trail than the other states.
		float alpha = (state == 0) ? 0.7f : 0.55f;
		// Walk a Bresenham line from the user to the end point, shading the top block of each column
		for (int i = 0; i < 96; i++) {
			// Takes the world's height for this column and steps down one, reaching the highest
			// block beneath open sky; the y passed in is ignored.
			BlockPos top = world.func_175672_r(new BlockPos(cx, 0, cz));
			BlockPos pos = top.func_177977_b();
			IBlockState st = world.func_180495_p(pos);
			if (st.func_185901_i() != EnumBlockRenderType.INVISIBLE && st.func_185917_h()) {
				double px0 = pos.func_177958_n() - this.field_76990_c.field_78730_l;
				double px1 = pos.func_177958_n() + 1.0 - this.field_76990_c.field_78730_l;
				double pz0 = pos.func_177952_p() - this.field_76990_c.field_78728_n;
				double pz1 = pos.func_177952_p() + 1.0 - this.field_76990_c.field_78728_n;
				// Quad sits 0.01 above the block's top face, in viewer-relative coordinates.
				double py = pos.func_177956_o() + 1.01 - this.field_76990_c.field_78731_m;
				buf.func_181662_b(px0, py, pz0).func_187315_a(0, 1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
				buf.func_181662_b(px0, py, pz1).func_187315_a(0, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
				buf.func_181662_b(px1, py, pz1).func_187315_a(1, 0).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
				buf.func_181662_b(px1, py, pz0).func_187315_a(1, 1).func_181666_a(1f, 1f, 1f, alpha).func_181675_d();
			}
			// Stops once the end column is shaded; otherwise the 96-step cap bounds long lines.
			// E.g. (0,0) to (3,1) visits (0,0), (1,0), (2,1), (3,1).
			if (cx == x1 && cz == z1)
				break;
			// Doubling the error lets one comparison decide an x step and another a z step, so
			// diagonal moves take both.
			int e2 = err << 1;
			if (e2 > -dz) {
				err -= dz;
				cx += sx;
			}
			if (e2 < dx) {
				err += dx;
				cz += sz;
			}
		}
		// Draws the whole batch, then restores blend and depth writes set before the loop.
		tess.func_78381_a();
		GlStateManager.func_179084_k();
		GlStateManager.func_179132_a(true);
	}

	@Override
	protected ResourceLocation func_110775_a(EntityShadowPull.EC entity) {
		return TEX;
	}
}
