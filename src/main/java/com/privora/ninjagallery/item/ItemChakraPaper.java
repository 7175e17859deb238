package com.privora.ninjagallery.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.items.ItemHandlerHelper;
import net.narutomod.item.ItemDoton;
import net.narutomod.item.ItemFuton;
import net.narutomod.item.ItemJutsu;
import net.narutomod.item.ItemKaton;
import net.narutomod.item.ItemRaiton;
import net.narutomod.item.ItemSuiton;

public class ItemChakraPaper extends Item {
    private static final String TAG_ROOT = "chakraPaper";
    private static final String TAG_AFFINITY = "affinity";

    // Player persistent data
    private static final String PLAYER_ROOT = "ninjagalleryChakra";
    private static final String PLAYER_AFFINITY = "chakraAffinity";

    // Metadata to represent elements
    public static final int META_NORMAL = 0;
    public static final int META_FIRE = 1;
    public static final int META_WATER = 2;
    public static final int META_WIND = 3;
    public static final int META_LIGHTNING = 4;
    public static final int META_EARTH = 5;

    public ItemChakraPaper() {
        // Constructor: called when the item is created (registered by the mod).
        // Use this for Item-level settings that are global for all instances.
        // (Keep per-stack metadata in ItemStack NBT as we do.)
        
        this.func_77625_d(1); // This sets the max stack size of this item to 1, meaning each slot can only hold one of these.
        this.func_77637_a(CreativeTabs.field_78026_f); // This sets the creative tab to "Misc", so it appears in the creative menu.
        this.func_77627_a(true); // This marks the item as having subtypes, so each element uses its own metadata.
        this.func_77656_e(0); // This sets the max damage to 0, meaning the item cannot be damaged and will not have a durability bar.
    }

    private static NBTTagCompound getOrCreateRootTag(ItemStack stack) {
        // Creates the stack tag and the "chakraPaper" compound if they are missing (NBT type 10
        // means compound). Calling this on a bare stack gives it NBT.
        if (!stack.func_77942_o()) {
            stack.func_77982_d(new NBTTagCompound());
        }
        NBTTagCompound tag = stack.func_77978_p();
        if (!tag.func_150297_b(TAG_ROOT, 10)) {
            tag.func_74782_a(TAG_ROOT, new NBTTagCompound());
        }
        return tag.func_74775_l(TAG_ROOT);
    }

    /**
     * Returns -1 when no affinity is stored. 0 is a real affinity (Fire).
     */
    public static int getAffinity(ItemStack stack) {
        if (!stack.func_77942_o()) {
            return -1;
        }
        // If the root compound is missing, this read yields an empty compound, and the check below
        // then returns -1.
        NBTTagCompound tag = stack.func_77978_p().func_74775_l(TAG_ROOT);
        // getInteger returns 0 if missing, so report a missing affinity as -1 first
        if (!tag.func_150297_b(TAG_AFFINITY, 3)) {
            return -1;
        }
        return tag.func_74762_e(TAG_AFFINITY);
    }

    public static void setAffinity(ItemStack stack, int affinity) {
        NBTTagCompound tag = getOrCreateRootTag(stack);
        tag.func_74768_a(TAG_AFFINITY, affinity);
    }

    // Player-level helpers using EntityPlayer persistent data
    private static int getPlayerAffinity(EntityPlayer player) {
        // A root without the affinity key reads as 0, since getInteger defaults to 0.
        NBTTagCompound entityData = player.getEntityData();
        if (entityData.func_150297_b("PlayerPersisted", 10)) {
            NBTTagCompound persisted = entityData.func_74775_l("PlayerPersisted");
            if (!persisted.func_150297_b(PLAYER_ROOT, 10)) {
                return -1;
            }
            NBTTagCompound root = persisted.func_74775_l(PLAYER_ROOT);
            return root.func_74762_e(PLAYER_AFFINITY);
        }
        return -1;
    }

    /**
     * New compounds are not linked to the entity until they are written back. So the root is
     * stored into "PlayerPersisted", and "PlayerPersisted" into the entity data, in that order.
     */
    private static void setPlayerAffinity(EntityPlayer player, int affinity) {
        NBTTagCompound entityData = player.getEntityData();
        NBTTagCompound persisted;
        if (entityData.func_150297_b("PlayerPersisted", 10)) {
            persisted = entityData.func_74775_l("PlayerPersisted");
        } else {
            persisted = new NBTTagCompound();
        }
        NBTTagCompound root;
        if (persisted.func_150297_b(PLAYER_ROOT, 10)) {
            root = persisted.func_74775_l(PLAYER_ROOT);
        } else {
            root = new NBTTagCompound();
        }
        root.func_74768_a(PLAYER_AFFINITY, affinity);
        persisted.func_74782_a(PLAYER_ROOT, root);
        entityData.func_74782_a("PlayerPersisted", persisted);
    }

    @Override
    public int func_77647_b(int damage) {
        // The damage value is used directly as the metadata, which lets the paper be shown per
        // element.
        return damage;
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        // Any metadata outside 1..5, including META_NORMAL, falls back to the plain paper key.
        int meta = stack.func_77960_j();
        switch (meta) {
            case META_FIRE:
                return "item.ninjagallery.chakra_paper_fire";
            case META_WATER:
                return "item.ninjagallery.chakra_paper_water";
            case META_WIND:
                return "item.ninjagallery.chakra_paper_wind";
            case META_LIGHTNING:
                return "item.ninjagallery.chakra_paper_lightning";
            case META_EARTH:
                return "item.ninjagallery.chakra_paper_earth";
            default:
                return "item.ninjagallery.chakra_paper";
        }
    }

    /**
     * Affinity indices are one lower than the META constants. For example, affinity 2 (Wind)
     * becomes meta 3. Any value outside 0..3 becomes Earth.
     */
    private static void applyMetaFromAffinity(ItemStack stack, int affinity) {
        int meta;
        switch (affinity) {
            case 0: meta = META_FIRE; break; // Fire
            case 1: meta = META_WATER; break; // Water
            case 2: meta = META_WIND; break; // Wind
            case 3: meta = META_LIGHTNING; break; // Lightning
            default: meta = META_EARTH; break; // Earth
        }
        stack.func_77964_b(meta);
    }

    private static void giveReleaseIfMissing(EntityPlayer player, World world, int affinity) {
        if (world.field_72995_K) return; // server-side only

        Item elementItem;
        switch (affinity) {
            case 0: elementItem = ItemKaton.block; break; // Fire
            case 1: elementItem = ItemSuiton.block; break; // Water
            case 2: elementItem = ItemFuton.block; break; // Wind
            case 3: elementItem = ItemRaiton.block; break; // Lightning
            default: elementItem = ItemDoton.block; break; // Earth
        }

        // Guards against an element item that is not set.
        if (elementItem == null) return;

        ItemStack check = new ItemStack(elementItem, 1);
        // One matching stack anywhere in the inventory is enough to skip the gift, so the player
        // never gets a second copy.
        if (player.field_71071_by.func_70431_c(check)) return; // already has

        ItemStack give = new ItemStack(elementItem, 1);
        if (give.func_77973_b() instanceof ItemJutsu.Base) {
            ((ItemJutsu.Base) give.func_77973_b()).setIsAffinity(give, true);
        }
        // The Forge helper puts the item into the inventory, or drops it at the player if there is
        // no room.
        ItemHandlerHelper.giveItemToPlayer(player, give);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        // check player persistent affinity first
        int playerAffinity = getPlayerAffinity(player);
        int itemAffinity = getAffinity(stack);

        // Neither the player nor the item has an affinity yet. nextInt(5) picks 0..4, which covers
        // all five elements.
        if (playerAffinity == -1 && itemAffinity == -1) {
            int affinity = world.field_73012_v.nextInt(5);
            // Persist to player so this survives death/respawn
            setPlayerAffinity(player, affinity);
            // Also persist on this item for convenience
            setAffinity(stack, affinity);
            applyMetaFromAffinity(stack, affinity);
            giveReleaseIfMissing(player, world, affinity);
            // Chat messages are sent only on the server, so the player sees each line once.
            if (!world.field_72995_K) {
                String name = getAffinityName(affinity);
                player.func_145747_a(new TextComponentString("You focus chakra into the paper..."));
                player.func_145747_a(new TextComponentString("Your nature affinity is: " + name));
            }
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        // If player already has an affinity recorded, prefer that
        if (playerAffinity != -1) {
            setAffinity(stack, playerAffinity);
            applyMetaFromAffinity(stack, playerAffinity);
            giveReleaseIfMissing(player, world, playerAffinity);
            if (!world.field_72995_K) {
                player.func_145747_a(new TextComponentString("Your nature affinity is: " + getAffinityName(playerAffinity)));
            }
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        // Otherwise, if item had affinity but player doesn't, apply to player
        if (playerAffinity == -1 && itemAffinity != -1) {
            setPlayerAffinity(player, itemAffinity);
            applyMetaFromAffinity(stack, itemAffinity);
            giveReleaseIfMissing(player, world, itemAffinity);
            if (!world.field_72995_K) {
                player.func_145747_a(new TextComponentString("You focus chakra into the paper..."));
                player.func_145747_a(new TextComponentString("Your nature affinity is: " + getAffinityName(itemAffinity)));
            }
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    public static String getAffinityName(int affinity) {
        // Indices match those used by applyMetaFromAffinity and giveReleaseIfMissing. Only this
        // method reports values outside 0..4 as "Unknown".
        switch (affinity) {
            case 0: return "Fire";
            case 1: return "Water";
            case 2: return "Wind";
            case 3: return "Lightning";
            case 4: return "Earth";
            default: return "Unknown";
        }
    }
}
