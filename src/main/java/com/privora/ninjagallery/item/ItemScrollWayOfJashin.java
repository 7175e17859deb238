/*
 * Defines a single-item scroll that shows a fixed tooltip line and opens a GUI when used. Using
 * the item calls the base Item behaviour first. It then asks the player to open the
 * GuiScrollWayOfJashinGui screen at the player's position and returns the base result unchanged.
 */
package com.privora.ninjagallery.item;

import com.privora.ninjagallery.NinjaGalleryMain;
import com.privora.ninjagallery.gui.GuiScrollWayOfJashinGui;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.narutomod.creativetab.TabModTab;

public class ItemScrollWayOfJashin extends Item {
	
	public ItemScrollWayOfJashin() {
		this.func_77656_e(1);
        // Sets the stack size to one directly, alongside a max damage of 1.
        this.field_77777_bU = 1;
		this.func_77655_b("scroll_way_of_jashin");
		this.setRegistryName("ninjagallery", "scroll_way_of_jashin");
		this.func_77637_a(TabModTab.tab);
	}

	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
		super.func_77624_a(stack, worldIn, tooltip, flagIn);
		tooltip.add("S-rank forbidden jutsu scroll");
	}
	
	@Override
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
		ActionResult<ItemStack> ar = super.func_77659_a(world, player, hand);
		// The player's coordinates are cast to int, which rounds toward zero. An x of -3.7 becomes
		// -3, not -4.
		player.openGui(NinjaGalleryMain.instance, GuiScrollWayOfJashinGui.GUIID, world, (int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
		return ar;
	}
}
