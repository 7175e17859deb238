/*
 * Renders the shadow-imitation entity as a translucent dark overlay on the blocks lying between
 * its user and its target. Each frame it interpolates both positions and scans a box of block
 * positions spanning them. It keeps the visible full-cube blocks that lie within a radius growing
 * with the entity's age and whose raised column the user-to-target segment crosses. Each kept
 * block gets five quads in one batched draw, with blending on and depth writes off, and that GL
 * state is reset at the end.
 */
package com.privora.ninjagallery.client;

import com.privora.ninjagallery.entity.EntityNgShadowImitation;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.culling.ICamera;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class RenderNgShadowImitation extends Render<EntityNgShadowImitation.EC> {
   /**
    * Bound before the batch and also returned as the entity texture.
    */
   private final ResourceLocation texture = new ResourceLocation("narutomod:textures/black.png");

   public RenderNgShadowImitation(RenderManager renderManagerIn) {
      super(renderManagerIn);
   }

   @Override
   public boolean func_177071_a(EntityNgShadowImitation.EC entity, ICamera camera, double camX, double camY, double camZ) {
      // Returning true means frustum culling on the entity's own box never hides the overlay,
      // which covers blocks away from that box.
      return true;
   }

   @Override
   public void func_76986_a(EntityNgShadowImitation.EC entity, double x, double y, double z, float entityYaw, float partialTicks) {
      EntityLivingBase user = entity.getUser();
      EntityLivingBase target = entity.getTarget();
      // Both ends are needed; while either is null, nothing is drawn.
      if (user == null || target == null) {
         return;
      }

      // Positions are interpolated between the last tick and this one: a previous x of 10, a
      // current x of 11 and partialTicks of 0.25 give 10.25.
      double ux = user.field_70142_S + (user.field_70165_t - user.field_70142_S) * partialTicks;
      double uy = user.field_70137_T + (user.field_70163_u - user.field_70137_T) * partialTicks;
      double uz = user.field_70136_U + (user.field_70161_v - user.field_70136_U) * partialTicks;
      double tx = target.field_70142_S + (target.field_70165_t - target.field_70142_S) * partialTicks;
      double ty = target.field_70137_T + (target.field_70163_u - target.field_70137_T) * partialTicks;
      double tz = target.field_70136_U + (target.field_70161_v - target.field_70136_U) * partialTicks;

      int fromX = MathHelper.func_76128_c(ux);
      // Vertically, the scan runs from 10 blocks below the lower of the two heights to 1 above the
      // higher; x and z run between the two entities' block columns.
      int fromY = MathHelper.func_76128_c(Math.min(uy, ty)) - 10;
      int fromZ = MathHelper.func_76128_c(uz);
      int toX = MathHelper.func_76128_c(tx);
      int toY = MathHelper.func_76128_c(Math.max(uy, ty)) + 1;
      int toZ = MathHelper.func_76128_c(tz);
      World world = field_76990_c.field_78722_g;
      this.field_76990_c.field_78724_e.func_110577_a(this.texture);
      GlStateManager.func_179147_l();
      GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
      GlStateManager.func_179132_a(false);
      Tessellator tessellator = Tessellator.func_178181_a();
      BufferBuilder buffer = tessellator.func_178180_c();
      // Mode 7 is GL_QUADS. The format is position, texture, color, so every vertex below chains
      // those calls in that order before ending the vertex.
      buffer.func_181668_a(7, DefaultVertexFormats.field_181709_i);
      // Squared reach of the shadow, growing with the entity's age.
      double radiusSq = 0.25D * entity.field_70173_aa * entity.field_70173_aa;

      // The corners may come in either order, because the box spans their min to max on each axis.
      // Every position in it is read from the world each frame.
      for (BlockPos blockpos : BlockPos.func_177975_b(new BlockPos(fromX, fromY, fromZ), new BlockPos(toX, toY, toZ))) {
         IBlockState iblockstate = world.func_180495_p(blockpos);
         // Only visible full-cube blocks get the overlay, so air and partial blocks such as slabs
         // are skipped.
         if (iblockstate.func_185901_i() != EnumBlockRenderType.INVISIBLE && iblockstate.func_185917_h()) {
            AxisAlignedBB blockbox = iblockstate.func_185900_c(world, blockpos).func_186670_a(blockpos);
            // Distance is measured from the block position to the user. At age 20 ticks radiusSq
            // is 100, so blocks within 10 of the user qualify, and the radius grows by half a
            // block per tick.
            if (blockpos.func_177957_d(ux, uy, uz) < radiusSq) {
               // The block's box is raised to toY, so a line from the user to the target that
               // passes above the block still hits it.
               AxisAlignedBB castbox = blockbox.func_72321_a(0.0D, toY - blockbox.field_72337_e, 0.0D);
               // The segment test gives null when the line from user to target misses the raised
               // box. For example, a block topping out at 64 with toY 70 is tested as a column
               // from its base up to 70.
               if (castbox.func_72327_a(new Vec3d(ux, uy, uz), new Vec3d(tx, ty, tz)) != null) {
                  // Vertices are camera-relative, so the render manager's viewer position is
                  // subtracted from the block's world box.
                  double x0 = blockbox.field_72340_a - field_76990_c.field_78730_l;
                  double x1 = blockbox.field_72336_d - field_76990_c.field_78730_l;
                  double y0 = blockbox.field_72338_b - field_76990_c.field_78731_m;
                  double y1 = blockbox.field_72337_e - field_76990_c.field_78731_m;
                  double z0 = blockbox.field_72339_c - field_76990_c.field_78728_n;
                  double z1 = blockbox.field_72334_f - field_76990_c.field_78728_n;
                  float alpha = 0.5F;
                  // Top face, lifted 0.01 above the block so it does not z-fight with the block's
                  // own surface.
                  buffer.func_181662_b(x0, y1 + 0.01D, z0).func_187315_a(0.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0, y1 + 0.01D, z1).func_187315_a(0.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1, y1 + 0.01D, z1).func_187315_a(1.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1, y1 + 0.01D, z0).func_187315_a(1.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  // Then come the +x, -x, +z and -z faces, each pushed 0.01 outward on its axis
                  // for the same reason; no bottom face is drawn.
                  buffer.func_181662_b(x1 + 0.01D, y1, z0).func_187315_a(0.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1 + 0.01D, y1, z1).func_187315_a(0.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1 + 0.01D, y0, z1).func_187315_a(1.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1 + 0.01D, y0, z0).func_187315_a(1.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0 - 0.01D, y0, z0).func_187315_a(0.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0 - 0.01D, y0, z1).func_187315_a(0.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0 - 0.01D, y1, z1).func_187315_a(1.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0 - 0.01D, y1, z0).func_187315_a(1.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1, y0, z1 + 0.01D).func_187315_a(0.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1, y1, z1 + 0.01D).func_187315_a(0.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0, y1, z1 + 0.01D).func_187315_a(1.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0, y0, z1 + 0.01D).func_187315_a(1.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0, y0, z0 - 0.01D).func_187315_a(0.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x0, y1, z0 - 0.01D).func_187315_a(0.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1, y1, z0 - 0.01D).func_187315_a(1.0D, 0.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
                  buffer.func_181662_b(x1, y0, z0 - 0.01D).func_187315_a(1.0D, 1.0D).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
               }
            }
         }
      }

      // Draws every quad collected in the scan in one call.
      tessellator.func_78381_a();
      // Resets the color, blending and depth mask set before the batch, so later renders are not
      // tinted or left translucent.
      GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.func_179084_k();
      GlStateManager.func_179132_a(true);
   }

   @Override
   protected ResourceLocation func_110775_a(EntityNgShadowImitation.EC entity) {
      return this.texture;
   }
}
