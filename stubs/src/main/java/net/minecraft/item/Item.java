// Stand-in for Minecraft's Item (with the Forge hooks the mod overrides); only what ninjagallery calls.
package net.minecraft.item;

import java.util.List;

import javax.annotation.Nullable;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    protected int field_77777_bU = 64;
    private int maxDamage;
    protected boolean field_77787_bX;
    private String unlocalizedName = "";
    private CreativeTabs tab;

    /** getByNameOrId: a registered item, or null. */
    @Nullable
    public static Item func_111206_d(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    /** setUnlocalizedName */
    public Item func_77655_b(String name) { unlocalizedName = name; return this; }

    /** getUnlocalizedName */
    public String func_77658_a() { return "item." + unlocalizedName; }

    /** getUnlocalizedName(stack) */
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }

    /** getItemStackDisplayName: the translated name. */
    public String func_77653_i(ItemStack stack) {
        return net.minecraft.util.text.translation.I18n.func_74838_a(func_77667_c(stack) + ".name").trim();
    }

    /** setMaxStackSize */
    public Item func_77625_d(int n) { field_77777_bU = n; return this; }

    /** setMaxDamage */
    public Item func_77656_e(int d) { maxDamage = d; return this; }

    /** setHasSubtypes */
    public Item func_77627_a(boolean b) { field_77787_bX = b; return this; }

    /** getMetadata(damage) */
    public int func_77647_b(int damage) { return 0; }

    /** setCreativeTab */
    public Item func_77637_a(CreativeTabs tab) { this.tab = tab; return this; }

    /** onItemRightClick */
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }

    /** onItemUse: used on a block. */
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    /** itemInteractionForEntity: used on a living entity. */
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target, EnumHand hand) { return false; }

    /** hitEntity */
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) { return false; }

    /** onUpdate: each tick while in a player's inventory. */
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {}

    /** getMaxItemUseDuration */
    public int func_77626_a(ItemStack stack) { return 0; }

    /** onPlayerStoppedUsing */
    public void func_77615_a(ItemStack stack, World world, EntityLivingBase user, int timeLeft) {}

    /** Forge: each tick while being used. */
    public void onUsingTick(ItemStack stack, EntityLivingBase user, int count) {}

    /** Forge: each tick while worn. */
    public void onArmorTick(World world, EntityPlayer player, ItemStack stack) {}

    /** Forge: false keeps the player from dropping it. */
    public boolean onDroppedByPlayer(ItemStack stack, EntityPlayer player) { return true; }

    /** Forge */
    public boolean isRepairable() { return false; }

    /** Forge: the armour texture; null for the default. */
    @Nullable
    public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) { return null; }

    /** Forge: the armour model; null for the default. */
    @Nullable
    public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, EntityEquipmentSlot slot, ModelBiped defaultModel) { return null; }

    /** addInformation: tooltip lines. */
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {}

    /** hasEffect */
    public boolean func_77636_d(ItemStack stack) { return stack.func_77948_v(); }

    /** getItemAttributeModifiers(slot) */
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) { return HashMultimap.create(); }

    /** Forge: getAttributeModifiers(slot, stack) */
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) { return func_111205_h(slot); }

    /** rayTrace: the block the player looks at within reach. */
    @Nullable
    protected RayTraceResult func_77621_a(World world, EntityPlayer player, boolean useLiquids) {
        Vec3d eye = player.func_174824_e(1.0F);
        Vec3d end = eye.func_178787_e(player.func_70040_Z().func_186678_a(5.0D));
        return world.func_147447_a(eye, end, useLiquids, !useLiquids, false);
    }

    public String toString() { return String.valueOf(getRegistryName()); }
}
