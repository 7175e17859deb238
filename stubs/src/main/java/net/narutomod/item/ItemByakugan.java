// Stand-in for the Naruto mod's ItemByakugan: the Byakugan worn on the head, and the chakra its
// techniques cost; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;

public class ItemByakugan {
    public static final Item helmet = new ItemCustom();

    /** Eight Trigrams Sixty-Four Palms, per cast. */
    public static double getRokujuyonshoChakraUsage(EntityLivingBase entity) { return 150.0D; }

    /** Air Palm, per tick of power. */
    public static double getKushoChakraUsage(EntityLivingBase entity) { return 1.0D; }

    /** Palm Rotation, per tick it spins. */
    public static double getKaitenChakraUsage(EntityLivingBase entity) { return 2.0D; }

    public static class ItemCustom extends ItemDojutsu.Base {
        public ItemCustom() {
            super(new ItemArmor.ArmorMaterial("BYAKUGAN", "narutomod:byakugan", 0, new int[4], 0, null, 0.0F));
            setRegistryName("narutomod", "byakugan_helmet");
            func_77655_b("byakugan_helmet");
        }

        public ItemDojutsu.Type getType() { return ItemDojutsu.Type.BYAKUGAN; }
    }
}
