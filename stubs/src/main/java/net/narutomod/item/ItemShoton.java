// Stand-in for the Naruto mod's ItemShoton (crystal release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.narutomod.creativetab.TabModTab;
import stubhost.JutsuEntity;
import stubhost.Technique;

public class ItemShoton {
    public static final ItemJutsu.JutsuEnum ARMOR = new ItemJutsu.JutsuEnum(0, "armor", 'B', 60.0D, new Technique("shoton.armor"));
    public static final ItemJutsu.JutsuEnum PRISON = new ItemJutsu.JutsuEnum(1, "prison", 'A', 120.0D, new Technique("shoton.prison"));
    public static final ItemJutsu.JutsuEnum RAY = new ItemJutsu.JutsuEnum(2, "ray", 'B', 50.0D, new Technique("shoton.ray") {
        /** The ray writes its entity id into its caster's entity data. */
        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            if (entity.field_70170_p.field_72995_K) return false;
            JutsuEntity ray = new JutsuEntity(toString(), entity, power);
            entity.getEntityData().func_74768_a("CrystalRayEntityId", ray.func_145782_y());
            return entity.field_70170_p.func_72838_d(ray);
        }
    });
    public static final ItemJutsu.JutsuEnum THORNS = new ItemJutsu.JutsuEnum(3, "thorns", 'B', 40.0D, new Technique("shoton.thorns"));
    public static final net.minecraft.item.Item block = new RangedItem();

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.SHOTON, ARMOR, PRISON, RAY, THORNS);
            setRegistryName("narutomod", "shoton");
            func_77655_b("shoton");
            func_77637_a(TabModTab.tab);
        }
    }
}
