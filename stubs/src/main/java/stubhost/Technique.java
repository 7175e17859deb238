// Stand-in for the Naruto mod's technique callbacks: casting makes a JutsuEntity named after the
// technique, with the caster and power.
package stubhost;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.narutomod.item.ItemJutsu;

public class Technique implements ItemJutsu.IJutsuCallback {
    private final String name;
    private final float maxPower;

    public Technique(String name) { this(name, 10.0F); }

    public Technique(String name, float maxPower) {
        this.name = name;
        this.maxPower = maxPower;
    }

    public boolean createJutsu(ItemStack stack, EntityLivingBase entity, float power) {
        if (entity.field_70170_p.field_72995_K) return false;
        return entity.field_70170_p.func_72838_d(new JutsuEntity(name, entity, power));
    }

    public float getMaxPower() { return maxPower; }

    public String toString() { return name; }
}
