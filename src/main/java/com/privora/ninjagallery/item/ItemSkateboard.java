/*
 * Defines a single-stack item that, when used while aimed at a block, spawns an EntitySkateboard
 * at the hit point facing the player's field_70177_z. When field_75098_d is false, that use also
 * takes one item from the stack. One side spawns the entity and the other only plays a sound.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.entity.EntitySkateboard;

import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class ItemSkateboard extends Item {

    public ItemSkateboard() {
        setRegistryName("ninjagallery", "skateboard");
        func_77655_b("skateboard");
        func_77625_d(1);
        func_77637_a(net.minecraft.creativetab.CreativeTabs.field_78029_e);
    }

    @Override
    public net.minecraft.util.ActionResult<ItemStack> func_77659_a(
            World worldIn,
            net.minecraft.entity.player.EntityPlayer playerIn,
            net.minecraft.util.EnumHand handIn) {
        ItemStack itemStackIn = playerIn.func_184586_b(handIn);

        // Without a hit, or when the hit is not a BLOCK, the method falls through to PASS and the
        // stack is left unchanged.
        RayTraceResult rayTraceResult = this.func_77621_a(worldIn, playerIn, false);
        if (rayTraceResult != null) {
            if (rayTraceResult.field_72313_a == RayTraceResult.Type.BLOCK) {
                Vec3d vec3d = rayTraceResult.field_72307_f;
                double x = vec3d.field_72450_a;
                // The spawn point is raised 0.05 above the hit point so the entity starts just off
                // the struck surface.
                double y = vec3d.field_72448_b + 0.05D;
                double z = vec3d.field_72449_c;

                // Only the side where field_72995_K is false creates the entity and shrinks the
                // stack, so each use spawns exactly one skateboard. The other branch plays the
                // sound at the player at volume 0.25.
                if (!worldIn.field_72995_K) {
                    EntitySkateboard skateboard = new EntitySkateboard(worldIn, x, y, z);
                    skateboard.field_70177_z = playerIn.field_70177_z;
                    worldIn.func_72838_d(skateboard);

                    if (!playerIn.field_71075_bZ.field_75098_d) {
                        itemStackIn.func_190918_g(1);
                    }
                } else {
                    worldIn.func_184148_a(
                            playerIn,
                            playerIn.field_70165_t,
                            playerIn.field_70163_u,
                            playerIn.field_70161_v,
                            SoundEvents.field_187638_cR,
                            SoundCategory.NEUTRAL,
                            0.25F,
                            1.0F);
                }

                // SUCCESS is returned on both sides for a block hit, with the same stack object,
                // which has already been shrunk in place where applicable.
                return new net.minecraft.util.ActionResult<>(EnumActionResult.SUCCESS, itemStackIn);
            }
        }

        return new net.minecraft.util.ActionResult<>(EnumActionResult.PASS, itemStackIn);
    }
}
