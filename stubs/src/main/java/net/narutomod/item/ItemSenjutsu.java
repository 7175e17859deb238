// Stand-in for the Naruto mod's ItemSenjutsu (sage arts): the jutsu item with its sage type and sage
// mode, and the seat a charging user sits on; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.narutomod.creativetab.TabModTab;

public class ItemSenjutsu {
    private static final String SAGE_MODE = "SageModeActivated";
    public static final ItemJutsu.JutsuEnum SAGEMODE = new ItemJutsu.JutsuEnum(0, "sagemode", 'S', 100.0D, new SageMode());
    public static final net.minecraft.item.Item block = new RangedItem();

    /** The sage art a stack teaches, kept in its "Type" tag by lower-case name. */
    public enum Type { NONE, SNAKE }

    public static boolean isSageModeActivated(EntityLivingBase entity) { return entity.getEntityData().func_74767_n(SAGE_MODE); }

    /** Casting it turns its user's sage mode on; casting it again turns it off. */
    public static class SageMode implements ItemJutsu.IJutsuCallback {
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            entity.getEntityData().func_74757_a(SAGE_MODE, !isSageModeActivated(entity));
            return true;
        }
    }

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.SENJUTSU, SAGEMODE);
            setRegistryName("narutomod", "senjutsu");
            func_77655_b("senjutsu");
            func_77637_a(TabModTab.tab);
        }

        public Type getSageType(ItemStack stack) {
            String name = stack.func_77942_o() ? stack.func_77978_p().func_74779_i("Type") : "";
            for (Type t : Type.values()) if (t.name().equalsIgnoreCase(name)) return t;
            return Type.NONE;
        }

        public void setSageType(ItemStack stack, Type type) {
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74778_a("Type", type.name().toLowerCase());
        }
    }

    /** The seat its sitter is put on where it stands; gone once nobody sits on it. */
    public static class EntitySitPlatform extends Entity {
        public EntitySitPlatform(Entity sitter) {
            super(sitter.field_70170_p);
            func_70105_a(0.5F, 0.1F);
            func_82149_j(sitter);
            sitter.func_184205_a(this, true);
        }

        protected void func_70088_a() {}

        protected void func_70037_a(NBTTagCompound c) {}

        protected void func_70014_b(NBTTagCompound c) {}

        public void func_70071_h_() {
            super.func_70071_h_();
            if (!field_70170_p.field_72995_K && !func_184207_aI()) func_70106_y();
        }
    }
}
