// Stand-in for the Naruto mod's ItemByakugan: the Byakugan worn on the head, and the chakra its
// techniques cost; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class ItemByakugan {
    public static final Item helmet = new ItemDojutsu.Base(new ItemArmor.ArmorMaterial("BYAKUGAN", "narutomod:byakugan", 0, new int[4], 0, null, 0.0F)) {
        /** Pressing jutsu key 1 while it is worn turns the wearer's Byakugan on or off. */
        public boolean onJutsuKey1(boolean isKeyDown, ItemStack stack, EntityPlayer player) {
            if (isKeyDown) player.getEntityData().func_74757_a("byakugan_activated", !player.getEntityData().func_74767_n("byakugan_activated"));
            return true;
        }
    }.setRegistryName("narutomod", "byakugan_helmet");

    /** Eight Trigrams Sixty-Four Palms, per cast. */
    public static double getRokujuyonshoChakraUsage(EntityLivingBase entity) { return 150.0D; }

    /** Air Palm, per tick of power. */
    public static double getKushoChakraUsage(EntityLivingBase entity) { return 1.0D; }

    /** Palm Rotation, per tick it spins. */
    public static double getKaitenChakraUsage(EntityLivingBase entity) { return 2.0D; }
}
