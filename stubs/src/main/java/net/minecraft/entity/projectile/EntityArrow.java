// Stand-in for Minecraft's EntityArrow: flies in a straight line and hurts the first living entity
// its path crosses.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;

public abstract class EntityArrow extends Entity {
    public enum PickupStatus { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public PickupStatus field_70251_a = PickupStatus.DISALLOWED;
    public Entity field_70250_c;
    private double damage = 2.0D;
    private int knockback;
    private boolean critical;

    public EntityArrow(World world) { super(world); func_70105_a(0.5F, 0.5F); }

    public EntityArrow(World world, EntityLivingBase shooter) {
        this(world);
        field_70250_c = shooter;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e() - 0.1D, shooter.field_70161_v);
    }

    protected void func_70088_a() {}

    protected void func_70037_a(NBTTagCompound c) {}

    protected void func_70014_b(NBTTagCompound c) {}

    /** shoot(x, y, z, velocity, inaccuracy) */
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        // The inaccuracy argument is ignored, so shots go exactly along the given direction;
        // Minecraft adds random spread scaled by it.
        double l = Math.sqrt(x * x + y * y + z * z);
        field_70159_w = x / l * velocity;
        field_70181_x = y / l * velocity;
        field_70179_y = z / l * velocity;
    }

    /** setDamage */
    public void func_70239_b(double d) { damage = d; }

    /** setKnockbackStrength */
    public void func_70240_a(int k) { knockback = k; }

    /** setIsCritical */
    public void func_70243_d(boolean b) { critical = b; }

    /** The item this arrow is picked up as. */
    protected abstract net.minecraft.item.ItemStack func_184550_j();

    public void func_70071_h_() {
        super.func_70071_h_();
        AxisAlignedBB path = func_174813_aQ().func_72321_a(field_70159_w, field_70181_x, field_70179_y);
        for (Entity e : field_70170_p.func_72839_b(this, path)) {
            if (e instanceof EntityLivingBase && e != field_70250_c && e.func_70089_S()) {
                float dmg = (float) Math.ceil(Math.sqrt(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y) * damage);
                e.func_70097_a(DamageSource.func_76353_a(this, field_70250_c == null ? this : field_70250_c), dmg);
                func_70106_y();
                return;
            }
        }
        func_70091_d(net.minecraft.entity.MoverType.SELF, field_70159_w, field_70181_x, field_70179_y);
        field_70181_x -= 0.05D;
        // Landing removes the arrow, where Minecraft leaves it stuck in the block; the knockback
        // and critical values are never applied here.
        if (field_70122_E || field_70173_aa > 1200) func_70106_y();
    }
}
