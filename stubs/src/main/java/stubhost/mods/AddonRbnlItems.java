// Stand-in for the addonrbnl items ninjagallery looks up by name: the chains, thrown at a target,
// and the Scarlet Eyes helmet, a plain item.
package stubhost.mods;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import stubhost.JutsuEntity;

public final class AddonRbnlItems {
    private AddonRbnlItems() {}

    public static final Item CHAINS = new ItemChains();
    public static final Item SCARLET_EYES_HELMET = new Item().setRegistryName("addonrbnl", "scarlet_eyeshelmet");

    public static class ItemChains extends Item {
        ItemChains() { setRegistryName("addonrbnl", "chains"); }

        /** The chains land on the target: a technique entity of the thrower's, whose id the stack keeps. */
        public void throwItemAt(ItemStack stack, EntityLivingBase thrower, Entity target) {
            JutsuEntity chains = new JutsuEntity("chains", thrower, 1.0F);
            chains.func_70107_b(target.field_70165_t, target.field_70163_u, target.field_70161_v);
            thrower.field_70170_p.func_72838_d(chains);
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74768_a("chainsEntityId", chains.func_145782_y());
            stack.func_77978_p().func_74757_a("UseThrownModel", true);
        }
    }
}
