// Stand-in for Minecraft's EntityItem: an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack stack = ItemStack.field_190927_a;

    public EntityItem(World world) { super(world); func_70105_a(0.25F, 0.25F); }

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        this(world);
        func_70107_b(x, y, z);
        this.stack = stack;
    }

    protected void func_70088_a() {}

    /**
     * Empty here; Minecraft reads and writes the stack, age and pickup delay.
     */
    protected void func_70037_a(NBTTagCompound c) {}

    protected void func_70014_b(NBTTagCompound c) {}

    /** getItem */
    public ItemStack func_92059_d() { return stack; }

    /** setItem */
    public void func_92058_a(ItemStack stack) { this.stack = stack; }

    public String func_70005_c_() { return "item." + stack; }
}
