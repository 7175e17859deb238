/*
 * Defines an item that creates an EntityRockLee next to the face of a block it targets. It also
 * removes one from the held stack when the player's field_75098_d flag is false. func_77659_a
 * ray-traces for a block and reuses func_180614_a with that block and face, so both paths share
 * one placement routine.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.npcs.EntityRockLee;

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

public class ItemRockLeeSpawnEgg extends Item {

    public ItemRockLeeSpawnEgg() {
        this.func_77655_b("rocklee_spawn_egg");
        this.setRegistryName("rocklee_spawn_egg");
        this.func_77637_a(CreativeTabs.field_78026_f);
        this.func_77625_d(64);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        ItemStack stack = player.func_184586_b(hand);
        // The body runs only when field_72995_K is false, but SUCCESS is returned either way.
        if (!world.field_72995_K) {
            BlockPos spawnPos = pos.func_177972_a(facing);
            // A single upward step is taken when the offset block's material passes func_76220_a;
            // stacked blocks are not climbed further.
            if (world.func_180495_p(spawnPos).func_185904_a().func_76220_a()) {
                spawnPos = spawnPos.func_177984_a();
            }
            EntityRockLee npc = new EntityRockLee(world);
            // The facing is random: nextFloat() * 360 spans [0, 360), e.g. 0.25 gives 90, then
            // func_76142_g is applied.
            float yaw = MathHelper.func_76142_g(world.field_73012_v.nextFloat() * 360f);
            // Coordinates are the block's integer x and z plus 0.5 and its integer y, e.g. (-4,
            // 70, 8) becomes -4.5... no: -3.5, 70, 8.5.
            npc.func_70012_b(spawnPos.func_177958_n() + 0.5, spawnPos.func_177956_o(), spawnPos.func_177952_p() + 0.5, yaw, 0);
            world.func_72838_d(npc);
            // stack was read before the branch, so this shrinks the same held stack by exactly
            // one.
            if (!player.field_71075_bZ.field_75098_d) {
                stack.func_190918_g(1);
            }
        }
        return EnumActionResult.SUCCESS;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // A null result or a non-BLOCK hit falls through to FAIL with the unchanged stack.
        RayTraceResult rt = this.func_77621_a(world, player, true);
        if (rt != null && rt.field_72313_a == RayTraceResult.Type.BLOCK) {
            EnumActionResult result = this.func_180614_a(player, world, rt.func_178782_a(), hand, rt.field_178784_b, 0.5f, 0.5f, 0.5f);
            return new ActionResult<>(result, stack);
        }
        return new ActionResult<>(EnumActionResult.FAIL, stack);
    }
}
