// Stand-in for Minecraft's ItemStack: an item, a count, metadata and an NBT tag.
package net.minecraft.item;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/**
 * An empty stack reports a null item here, where Minecraft reports air, and a stack never reports
 * being enchanted.
 */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private int meta;
    private NBTTagCompound tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this(item, count, 0); }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.count = item == null ? 0 : count;
        this.meta = Math.max(0, meta);
    }

    /** ItemStack(NBTTagCompound): read back from writeToNBT. */
    public ItemStack(NBTTagCompound c) {
        this(ForgeRegistries.ITEMS.getValue(new ResourceLocation(c.func_74779_i("id"))), c.func_74771_c("Count"), c.func_74762_e("Damage"));
        if (c.func_74764_b("tag")) tag = c.func_74775_l("tag");
    }

    /** isEmpty */
    public boolean func_190926_b() { return this == field_190927_a || item == null || count <= 0; }

    /** getItem: null reads as no item. */
    public Item func_77973_b() { return func_190926_b() ? null : item; }

    /** setCount */
    public void func_190920_e(int c) { if (this != field_190927_a) count = c; }

    /** shrink */
    public void func_190918_g(int n) { func_190920_e(count - n); }

    /** getMetadata */
    public int func_77960_j() { return meta; }

    /** setItemDamage */
    public void func_77964_b(int m) { if (this != field_190927_a) meta = Math.max(0, m); }

    /** hasTagCompound */
    public boolean func_77942_o() { return tag != null; }

    /** getTagCompound */
    @Nullable
    public NBTTagCompound func_77978_p() { return tag; }

    /** setTagCompound */
    public void func_77982_d(@Nullable NBTTagCompound t) { if (this != field_190927_a) tag = t; }

    /** isItemEnchanted */
    public boolean func_77948_v() { return false; }

    /** copy */
    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack s = new ItemStack(item, count, meta);
        if (tag != null) s.tag = tag.func_74737_b();
        return s;
    }

    /** writeToNBT */
    public NBTTagCompound func_77955_b(NBTTagCompound c) {
        c.func_74778_a("id", item == null ? "minecraft:air" : String.valueOf(item.getRegistryName()));
        c.func_74774_a("Count", (byte) count);
        // Damage is stored as an int, where Minecraft writes a short.
        c.func_74768_a("Damage", meta);
        if (tag != null) c.func_74782_a("tag", tag.func_74737_b());
        return c;
    }

    /** areItemStacksEqual: item, count, metadata and tag. */
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.item == b.item && a.count == b.count && a.meta == b.meta
                && (a.tag == null ? b.tag == null : a.tag.equals(b.tag));
    }

    /** getAttributeModifiers(slot) */
    public Multimap<String, AttributeModifier> func_111283_C(EntityEquipmentSlot slot) {
        // Modifiers saved in the stack's tag are ignored; Minecraft uses them instead of the
        // item's own when present.
        return func_190926_b() ? com.google.common.collect.HashMultimap.create() : item.getAttributeModifiers(slot, this);
    }

    /** updateAnimation: the item's per-tick update. */
    public void func_77945_a(World world, Entity entity, int slot, boolean selected) {
        if (!func_190926_b()) item.func_77663_a(this, world, entity, slot, selected);
    }

    /** getMaxItemUseDuration */
    public int func_77988_m() { return func_190926_b() ? 0 : item.func_77626_a(this); }

    /** onPlayerStoppedUsing */
    public void func_77974_b(World world, EntityLivingBase user, int timeLeft) { if (!func_190926_b()) item.func_77615_a(this, world, user, timeLeft); }

    /**
     * Prints the registry name and drops a zero metadata, where Minecraft prints the unlocalized
     * name and always appends the metadata.
     */
    public String toString() { return func_190926_b() ? "0xair" : count + "x" + item.getRegistryName() + (meta != 0 ? "@" + meta : ""); }
}
