// Stand-in for the Naruto mod's shadow imitation: the target copies its user's movement, its
// input is halted, and the user pays chakra each second; it ends when either is gone or the user
// runs out of chakra.
package net.narutomod.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.narutomod.Chakra;
import net.narutomod.PlayerInput;
import net.narutomod.item.ItemJutsu;

public class EntityShadowImitation {
    public static class EC extends Entity implements ItemJutsu.IJutsu {
        private EntityLivingBase user;
        private EntityLivingBase target;
        private double chakraPerSecond;
        private double lastX, lastZ;

        public EC(World world) {
            super(world);
            func_70105_a(0.01F, 0.01F);
        }

        public EC(EntityLivingBase user, EntityLivingBase target, double chakraUsage) {
            this(user.field_70170_p);
            this.user = user;
            this.target = target;
            this.chakraPerSecond = chakraUsage;
            this.lastX = user.field_70165_t;
            this.lastZ = user.field_70161_v;
            func_70107_b(target.field_70165_t, target.field_70163_u, target.field_70161_v);
        }

        public ItemJutsu.JutsuEnum.Type getJutsuType() { return ItemJutsu.JutsuEnum.Type.INTON; }

        private EntityLivingBase getUser() { return user; }

        private EntityLivingBase getTarget() { return target; }

        protected void func_70088_a() {}

        protected void func_70037_a(NBTTagCompound c) {}

        protected void func_70014_b(NBTTagCompound c) {}

        public void func_70071_h_() {
            super.func_70071_h_();
            if (field_70170_p.field_72995_K) return;
            if (user == null || target == null || !user.func_70089_S() || !target.func_70089_S()) {
                func_70106_y();
                return;
            }
            if (field_70173_aa % 20 == 0 && !Chakra.pathway(user).consume(chakraPerSecond)) {
                func_70106_y();
                return;
            }
            PlayerInput.Hook.haltTargetInput(target, true);
            double dx = user.field_70165_t - lastX, dz = user.field_70161_v - lastZ;
            target.func_70107_b(target.field_70165_t + dx, target.field_70163_u, target.field_70161_v + dz);
            target.field_70159_w = target.field_70179_y = 0;
            lastX = user.field_70165_t;
            lastZ = user.field_70161_v;
            func_70107_b(target.field_70165_t, target.field_70163_u, target.field_70161_v);
        }

        public void func_70106_y() {
            super.func_70106_y();
            if (target != null) PlayerInput.Hook.haltTargetInput(target, false);
        }
    }
}
