// Stand-in for the Naruto mod's EntityHidan: only its Jashin symbol, drawn on the ground where it is
// placed, which stays until it fades out.
package net.narutomod.entity;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityHidan {
    public static class EntityJashinSymbol extends Entity {
        /** Ticks left of fading; 0 while not fading. */
        private int fadeTicks;

        public EntityJashinSymbol(World world) {
            super(world);
            func_70105_a(5.0F, 0.01F);
        }

        /** The symbol fades and is gone 20 ticks later. */
        public void fadeOut() { if (fadeTicks == 0) fadeTicks = 20; }

        protected void func_70088_a() {}

        protected void func_70037_a(NBTTagCompound c) {}

        protected void func_70014_b(NBTTagCompound c) {}

        public void func_70071_h_() {
            super.func_70071_h_();
            if (fadeTicks > 0 && --fadeTicks == 0) func_70106_y();
        }
    }
}
