// Stand-in for Minecraft's InventoryPlayer: 36 main slots, 4 armour slots, the off hand.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * Slot numbering follows Minecraft's: 0 to 35 main, 36 to 39 armour, 40 off hand.
 */
public class InventoryPlayer {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) { this.field_70458_d = player; }

    /** getCurrentItem */
    public ItemStack func_70448_g() { return field_70462_a.get(field_70461_c); }

    /** getSizeInventory */
    public int func_70302_i_() { return 41; }

    /** getStackInSlot: main, then armour, then off hand. */
    public ItemStack func_70301_a(int i) {
        if (i < 36) return field_70462_a.get(i);
        if (i < 40) return field_70460_b.get(i - 36);
        return field_184439_c.get(0);
    }

    /** setInventorySlotContents */
    public void func_70299_a(int i, ItemStack s) {
        if (i < 36) field_70462_a.set(i, s);
        else if (i < 40) field_70460_b.set(i - 36, s);
        else field_184439_c.set(0, s);
    }

    /** addItemStackToInventory: into the first empty main slot. */
    public boolean func_70441_a(ItemStack s) {
        if (s.func_190926_b()) return false;
        // Stacks are never merged into partly filled slots of the same item, unlike Minecraft,
        // which tops those up first.
        for (int i = 0; i < 36; i++) {
            if (field_70462_a.get(i).func_190926_b()) {
                field_70462_a.set(i, s.func_77946_l());
                s.func_190920_e(0);
                return true;
            }
        }
        return false;
    }

    /** hasItemStack: the same item and metadata anywhere. */
    public boolean func_70431_c(ItemStack s) {
        for (int i = 0; i < func_70302_i_(); i++) {
            ItemStack o = func_70301_a(i);
            if (!o.func_190926_b() && o.func_77973_b() == s.func_77973_b() && o.func_77960_j() == s.func_77960_j()) return true;
        }
        return false;
    }

    /** markDirty */
    public void func_70296_d() {}
}
