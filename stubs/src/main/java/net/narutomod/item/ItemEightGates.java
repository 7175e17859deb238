// Stand-in for the Naruto mod's ItemEightGates: while it is used the gates open one by one, one for
// each second of use up to the eighth; the open gate is kept on the stack. Only what ninjagallery
// calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import stubhost.JutsuEntity;

public class ItemEightGates {
    private static final String GATE = "GateOpened";
    public static final Item block = new RangedItem();

    public static class RangedItem extends Item {
        public RangedItem() {
            setRegistryName("narutomod", "eight_gates");
            func_77625_d(1);
        }

        public float getGateOpened(ItemStack stack) { return stack.func_77942_o() ? stack.func_77978_p().func_74760_g(GATE) : 0.0F; }

        public int func_77626_a(ItemStack stack) { return 72000; }

        public void onUsingTick(ItemStack stack, EntityLivingBase user, int count) {
            float gate = getGateOpened(stack);
            if (!user.field_70170_p.field_72995_K && (func_77626_a(stack) - count) % 20 == 19 && gate < 8.0F) setGate(stack, gate + 1.0F);
        }
    }

    private static void setGate(ItemStack stack, float gate) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74776_a(GATE, gate);
    }

    /** Closes the gates of the Eight Gates the user holds. */
    public static void closeGates(EntityLivingBase user) {
        if (user.func_184614_ca().func_77973_b() == block) setGate(user.func_184614_ca(), 0.0F);
    }

    /** Night Guy's dragon: a technique entity of its user's. */
    public static class EntityNGDragon extends JutsuEntity {
        public EntityNGDragon(EntityLivingBase user) { super("night_guy", user, 8.0F); }
    }
}
