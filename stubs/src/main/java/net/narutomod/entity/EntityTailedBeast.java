// Stand-in for the Naruto mod's tailed beasts: a large creature with its tail count.
package net.narutomod.entity;

import net.minecraft.entity.EntityCreature;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityTailedBeast {
    public static class Base extends EntityCreature {
        private int tails;

        public Base(World world) {
            super(world);
            func_70105_a(4.0F, 8.0F);
        }

        public Base(World world, int tails) {
            this(world);
            this.tails = tails;
        }

        public int getTails() { return tails; }

        public String func_70005_c_() { return tails + "-tailed beast"; }

        protected void func_70014_b(NBTTagCompound c) { super.func_70014_b(c); c.func_74768_a("Tails", tails); }

        protected void func_70037_a(NBTTagCompound c) { super.func_70037_a(c); tails = c.func_74762_e("Tails"); }
    }
}
