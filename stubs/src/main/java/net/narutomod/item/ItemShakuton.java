// Stand-in for the Naruto mod's ItemShakuton (scorch release): the jutsu item and its techniques, each a
// stand-in technique; only what ninjagallery calls.
package net.narutomod.item;

import java.util.Arrays;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.narutomod.creativetab.TabModTab;
import stubhost.JutsuEntity;
import stubhost.Technique;

public class ItemShakuton {
    public static final ItemJutsu.JutsuEnum ORB = new ItemJutsu.JutsuEnum(0, "orb", 'B', 40.0D, new ScorchJutsu("shakuton.orb", 0));
    public static final ItemJutsu.JutsuEnum SHOOT = new ItemJutsu.JutsuEnum(1, "shoot", 'C', 20.0D, new ScorchJutsu("shakuton.shoot", 1));
    public static final ItemJutsu.JutsuEnum BLAST = new ItemJutsu.JutsuEnum(2, "blast", 'A', 100.0D, new ScorchJutsu("shakuton.blast", -1));
    public static final net.minecraft.item.Item block = new RangedItem();

    /** Scorch orbs, kept by id on the stack: ORB makes one that lasts until used, SHOOT uses one, BLAST all. */
    public static class ScorchJutsu extends Technique {
        private static final String BALLS = "SpawnedBallsId";
        private final int uses;

        ScorchJutsu(String name, int uses) {
            super(name);
            this.uses = uses;
        }

        public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
            World world = entity.field_70170_p;
            if (world.field_72995_K) return false;
            if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
            int[] ids = stack.func_77978_p().func_74759_k(BALLS);
            if (uses == 0) {
                JutsuEntity orb = new JutsuEntity(toString(), entity, power);
                orb.lifetime = Integer.MAX_VALUE;
                ids = Arrays.copyOf(ids, ids.length + 1);
                ids[ids.length - 1] = orb.func_145782_y();
                stack.func_77978_p().func_74783_a(BALLS, ids);
                return world.func_72838_d(orb);
            }
            if (ids.length == 0) return false;
            int n = uses < 0 ? ids.length : uses;
            for (int i = 0; i < n; i++) {
                Entity orb = world.func_73045_a(ids[i]);
                if (orb != null) orb.func_70106_y();
            }
            stack.func_77978_p().func_74783_a(BALLS, Arrays.copyOfRange(ids, n, ids.length));
            return super.createJutsu(stack, entity, power);
        }
    }

    public static class RangedItem extends ItemJutsu.Base {
        public RangedItem() {
            super(ItemJutsu.JutsuEnum.Type.SHAKUTON, ORB, SHOOT, BLAST);
            setRegistryName("narutomod", "shakuton");
            func_77655_b("shakuton");
            func_77637_a(TabModTab.tab);
        }
    }
}
