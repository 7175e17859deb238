// Stand-in for Minecraft's DamageSource: only what ninjagallery calls.
package net.minecraft.util;

public class DamageSource {
    public final String field_76373_n;
    private boolean bypassesArmor;

    public DamageSource(String damageType) { this.field_76373_n = damageType; }

    /** Marks the source as ignoring armour. */
    public DamageSource func_76348_h() {
        bypassesArmor = true;
        return this;
    }

    /** Whether armour is ignored. */
    public boolean func_76363_c() { return bypassesArmor; }

    /** The damage type. */
    public String func_76355_l() { return field_76373_n; }
}
