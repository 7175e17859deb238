/*
 * Builds a stackable item that places one EntityNeji beside a targeted block. Unless the player's
 * field_75098_d flag is set, it also takes one item from the held stack. func_77659_a ray-traces
 * from the player and, on a block hit, passes the hit position and face to func_180614_a, which
 * does the spawning; any other trace result yields FAIL.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.npcs.EntityNeji;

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

public class ItemNejiSpawnEgg extends Item {

    public ItemNejiSpawnEgg() {
        this.func_77655_b("neji_spawn_egg");
        this.setRegistryName("neji_spawn_egg");
        this.func_77637_a(CreativeTabs.field_78026_f);
        this.func_77625_d(64);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand,
                                      EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        // Spawning and stack changes happen only when field_72995_K is false; otherwise nothing
        // changes, yet SUCCESS is still returned.
        if (!worldIn.field_72995_K) {
            BlockPos spawnPos = pos.func_177972_a(facing);

            // If the block at spawnPos reports true from func_76220_a, spawnPos moves one step via
            // func_177984_a. The check runs once, so a second such block at the new spot is not
            // tested.
            if (worldIn.func_180495_p(spawnPos).func_185904_a().func_76220_a()) {
                spawnPos = spawnPos.func_177984_a();
            }

            EntityNeji neji = new EntityNeji(worldIn);
            // nextFloat() lies in [0, 1), so the raw yaw lies in [0, 360); a draw of 0.75 gives
            // 270 before func_76142_g.
            float yaw = MathHelper.func_76142_g(worldIn.field_73012_v.nextFloat() * 360.0F);
            // Adding 0.5 to x and z centres the entity in its block column while y stays at the
            // block's base, so spawnPos (10, 65, -3) gives 10.5, 65, -2.5; pitch is always 0.
            neji.func_70012_b(spawnPos.func_177958_n() + 0.5D, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5D, yaw, 0.0F);

            worldIn.func_72838_d(neji);

            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1);
            }
        }
        return EnumActionResult.SUCCESS;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack stack = playerIn.func_184586_b(handIn);
        RayTraceResult rt = this.func_77621_a(worldIn, playerIn, true);
        if (rt != null && rt.field_72313_a == RayTraceResult.Type.BLOCK) {
            // The hit offsets are fixed at 0.5, but func_180614_a never reads hitX, hitY or hitZ,
            // so their values cannot change the outcome.
            EnumActionResult result = this.func_180614_a(playerIn, worldIn, rt.func_178782_a(),
                    handIn, rt.field_178784_b, 0.5F, 0.5F, 0.5F);
            return new ActionResult<>(result, stack);
        }
        return new ActionResult<>(EnumActionResult.FAIL, stack);
    }
}
