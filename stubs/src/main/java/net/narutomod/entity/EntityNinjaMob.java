// Stand-in for the Naruto mod's EntityNinjaMob: a ninja NPC with a level, a chakra pool, and a
// way to stand still; only what ninjagallery calls.
package net.narutomod.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.narutomod.Chakra;

public class EntityNinjaMob {
    public abstract static class Base extends EntityCreature {
        private int standStillTicks;

        public Base(World world, int level, double chakraMax) {
            super(world);
            Chakra.pathway(this).setMax(chakraMax);
            Chakra.pathway(this).consume(-chakraMax);
            field_70728_aV = level;
        }

        protected void func_110147_ax() {
            super.func_110147_ax();
            func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e);
        }

        public double getChakra() { return Chakra.pathway(this).getAmount(); }

        /** Takes chakra from the pool; false (and nothing taken) if there is not enough. */
        public boolean consumeChakra(double amount) { return Chakra.pathway(this).consume(amount); }

        /** The mob does not move for this many ticks. */
        public void standStillFor(int ticks) { standStillTicks = Math.max(standStillTicks, ticks); }

        public boolean isStandingStill() { return standStillTicks > 0; }

        public void func_70636_d() {
            if (standStillTicks > 0) {
                standStillTicks--;
                func_70661_as().func_75499_g();
                field_70159_w = field_70179_y = 0;
            }
            super.func_70636_d();
        }

        /** Hits with the attack-damage attribute. */
        public boolean func_70652_k(Entity e) {
            func_130011_c(e);
            return e.func_70097_a(DamageSource.func_76358_a(this), (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
        }

        /** Not in peaceful, and on solid ground. */
        public boolean func_70601_bi() {
            return field_70170_p.func_175659_aa() != EnumDifficulty.PEACEFUL && super.func_70601_bi();
        }

        protected void func_70014_b(NBTTagCompound c) {
            super.func_70014_b(c);
            c.func_74780_a("Chakra", getChakra());
        }

        protected void func_70037_a(NBTTagCompound c) {
            super.func_70037_a(c);
            if (c.func_74764_b("Chakra")) Chakra.pathway(this).consume(getChakra() - c.func_74769_h("Chakra"));
        }
    }

    /** Jumps at the target when it is a few blocks away. */
    public static class AILeapAtTarget extends EntityAIBase {
        private final EntityLiving leaper;
        private final float leapMotionY;
        private EntityLivingBase target;

        public AILeapAtTarget(EntityLiving leaper, float leapMotionY) {
            this.leaper = leaper;
            this.leapMotionY = leapMotionY;
            func_75248_a(5);
        }

        public boolean func_75250_a() {
            target = leaper.func_70638_az();
            if (target == null || !leaper.field_70122_E) return false;
            double d = leaper.func_70068_e(target);
            return d >= 4.0D && d <= 64.0D && leaper.func_70681_au().nextInt(5) == 0;
        }

        public boolean func_75253_b() { return !leaper.field_70122_E; }

        public void func_75249_e() {
            double dx = target.field_70165_t - leaper.field_70165_t, dz = target.field_70161_v - leaper.field_70161_v;
            double h = Math.max(0.1D, Math.sqrt(dx * dx + dz * dz));
            leaper.field_70159_w = dx / h * 0.8D;
            leaper.field_70179_y = dz / h * 0.8D;
            leaper.field_70181_x = leapMotionY;
        }
    }

    /** Draws a ninja NPC as a biped with its model. */
    public static class RenderBase<T extends Base> extends RenderBiped<T> {
        public RenderBase(RenderManager rm, ModelBiped model) { super(rm, model, 0.5F); }
    }
}
