// Stand-in for the Naruto mod's technique entities: a plain entity that remembers the technique,
// its caster and power, sits where it was cast, and expires.
package stubhost;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class JutsuEntity extends Entity {
    public String technique = "";
    public EntityLivingBase caster;
    public float power;
    public int lifetime = 100;

    public JutsuEntity(World world) {
        super(world);
        func_70105_a(0.5F, 0.5F);
    }

    public JutsuEntity(String technique, EntityLivingBase caster, float power) {
        this(caster.field_70170_p);
        this.technique = technique;
        this.caster = caster;
        this.power = power;
        func_70012_b(caster.field_70165_t, caster.field_70163_u + caster.func_70047_e(), caster.field_70161_v, caster.field_70177_z, caster.field_70125_A);
    }

    protected void func_70088_a() {}

    protected void func_70037_a(NBTTagCompound c) { technique = c.func_74779_i("Technique"); power = c.func_74760_g("Power"); }

    protected void func_70014_b(NBTTagCompound c) { c.func_74778_a("Technique", technique); c.func_74776_a("Power", power); }

    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70173_aa >= lifetime) func_70106_y();
    }

    public String func_70005_c_() { return technique; }

    public String toString() {
        return String.format("%s['%s' by %s, power %.1f, %.2f, %.2f, %.2f]", getClass().getSimpleName(), technique,
                caster == null ? "?" : caster.func_70005_c_(), power, field_70165_t, field_70163_u, field_70161_v);
    }
}
