/*
 * Records every block it replaces together with the state that was there before, so all the
 * changes can be undone in one call and carried across saves as NBT.
 */
package com.privora.ninjagallery.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public final class EntityNgPlacedBlocks
{
	private static final class Entry
	{
		final BlockPos pos;
		final IBlockState oldState;

		Entry(BlockPos pos, IBlockState oldState)
		{
			this.pos = pos;
			this.oldState = oldState;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();

	public boolean place(World world, BlockPos pos, IBlockState newState)
	{
		if (world == null || pos == null || newState == null) return false;
		if (!world.func_175667_e(pos)) return false;
		IBlockState old = world.func_180495_p(pos);
		// No entry is kept when the state is already the one requested, so restore has nothing to
		// write back for it.
		if (old == newState) return false;
		if (!world.func_180501_a(pos, newState, 3)) return false;
		this.entries.add(new Entry(pos, old));
		return true;
	}

	public void restore(World world)
	{
		if (world == null) return;
		// Walking newest first matters when a position was placed twice: if A was replaced by B
		// and then by C, the older entry holding A is written last and the block ends as A.
		for (int i = this.entries.size() - 1; i >= 0; i--)
		{
			Entry e = this.entries.get(i);
			if (e == null) continue;
			if (!world.func_175667_e(e.pos)) continue;
			world.func_180501_a(e.pos, e.oldState, 3);
		}
		// Entries skipped by the check above are dropped as well, so each restore is a single
		// attempt.
		this.entries.clear();
	}

	public void writeToNBT(NBTTagCompound nbt)
	{
		if (nbt == null) return;
		NBTTagList list = new NBTTagList();
		for (Entry e : this.entries)
		{
			if (e == null) continue;
			NBTTagCompound c = new NBTTagCompound();
			// Each entry is saved as the position packed into a long under "p" and the old state's
			// id as an int under "s".
			c.func_74772_a("p", e.pos.func_177986_g());
			c.func_74768_a("s", Block.func_176210_f(e.oldState));
			list.func_74742_a(c);
		}
		nbt.func_74782_a("NGPlacedBlocks", list);
	}

	public void readFromNBT(NBTTagCompound nbt)
	{
		// Clearing first stops a second read from adding duplicate entries.
		this.entries.clear();
		if (nbt == null) return;
		// 10 is the NBT compound tag type, matching the compounds writeToNBT stores.
		NBTTagList list = nbt.func_150295_c("NGPlacedBlocks", 10);
		for (int i = 0; i < list.func_74745_c(); i++)
		{
			NBTTagCompound c = list.func_150305_b(i);
			long pl = c.func_74763_f("p");
			int sid = c.func_74762_e("s");
			BlockPos pos = BlockPos.func_177969_a(pl);
			IBlockState old = Block.func_176220_d(sid);
			this.entries.add(new Entry(pos, old));
		}
	}
}
