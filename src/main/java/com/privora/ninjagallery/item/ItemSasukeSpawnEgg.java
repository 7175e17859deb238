/*
 * Provides an item that spawns an EntitySasuke at the block beside a targeted face, or one block
 * higher when that spot's material passes func_76220_a. When the player's field_75098_d flag is
 * false, it consumes one item from the stack. func_77659_a ray-traces from the player and feeds a
 * block hit into func_180614_a, wrapping that result with the held stack.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.npcs.EntitySasuke;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class ItemSasukeSpawnEgg extends Item {
	 public ItemSasukeSpawnEgg() {
	        // One string is used for both func_77655_b and the registry name, and 64 is passed to
	        // func_77625_d.
	        this.func_77655_b("sasuke_spawn_egg");
	        this.setRegistryName("sasuke_spawn_egg");
	        this.func_77637_a(CreativeTabs.field_78026_f);
	        this.func_77625_d(64);
	    }

	    @Override
	    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
	        ItemStack stack = player.func_184586_b(hand);
	        // Nothing is spawned or consumed when field_72995_K is true, though SUCCESS is still
	        // returned.
	        if (!world.field_72995_K) {
	            BlockPos spawnPos = pos.func_177972_a(facing);
	            // The upward shift is applied at most once.
	            if (world.func_180495_p(spawnPos).func_185904_a().func_76220_a()) {
	                spawnPos = spawnPos.func_177984_a();
	            }
	            EntitySasuke npc = new EntitySasuke(world);
	            // Yaw starts in [0, 360); for nextFloat() 0.5 it is 180 before func_76142_g.
	            float yaw = MathHelper.func_76142_g(world.field_73012_v.nextFloat() * 360f);
	            // The +0.5 offsets place the entity at the centre of the block column; y is the
	            // block's integer height, and pitch is 0.
	            npc.func_70012_b(spawnPos.func_177958_n() + 0.5, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5, yaw, 0);
	            world.func_72838_d(npc);
	            // The decrement only runs if the spawn branch ran, so a pass with field_72995_K
	            // true leaves the stack intact.
	            if (!player.field_71075_bZ.field_75098_d) {
	                stack.func_190918_g(1);
	            }
	        }
	        return EnumActionResult.SUCCESS;
	    }

	    @Override
	    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
	        ItemStack stack = player.func_184586_b(hand);
	        RayTraceResult rt = this.func_77621_a(world, player, true);
	        // The 0.5 hit values are never read by func_180614_a.
	        if (rt != null && rt.field_72313_a == RayTraceResult.Type.BLOCK) {
	            EnumActionResult result = this.func_180614_a(player, world, rt.func_178782_a(), hand, rt.field_178784_b, 0.5f, 0.5f, 0.5f);
	            return new ActionResult<>(result, stack);
	        }
	        // FAIL is returned for a null trace or any hit type other than BLOCK.
	        return new ActionResult<>(EnumActionResult.FAIL, stack);
	    }

}
