// Stand-in for Minecraft's DamageSource: only what ninjagallery calls.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class DamageSource {
    public static final DamageSource field_76379_h = new DamageSource("fall").func_76348_h();
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld").func_76348_h().func_76359_i();
    public static final DamageSource field_76377_j = new DamageSource("generic").func_76348_h();

    public final String field_76373_n;
    private boolean bypassesArmor, canHarmInCreative, magic, projectile, explosion, fire;

    public DamageSource(String damageType) { this.field_76373_n = damageType; }

    /** causeMobDamage */
    public static DamageSource func_76358_a(EntityLivingBase mob) { return new EntityDamageSource("mob", mob); }

    /** causePlayerDamage */
    public static DamageSource func_76365_a(EntityPlayer player) { return new EntityDamageSource("player", player); }

    /** causeArrowDamage */
    public static DamageSource func_76353_a(Entity arrow, @Nullable Entity shooter) { return new EntityDamageSourceIndirect("arrow", arrow, shooter).func_76349_b(); }

    /** setDamageBypassesArmor */
    public DamageSource func_76348_h() { bypassesArmor = true; return this; }

    /** setDamageAllowedInCreativeMode */
    public DamageSource func_76359_i() { canHarmInCreative = true; return this; }

    /** setMagicDamage */
    public DamageSource func_82726_p() { magic = true; return this; }

    /** setProjectile */
    public DamageSource func_76349_b() { projectile = true; return this; }

    /** isUnblockable */
    public boolean func_76363_c() { return bypassesArmor; }

    /** canHarmInCreative */
    public boolean func_76357_e() { return canHarmInCreative; }

    /** getImmediateSource */
    @Nullable
    public Entity func_76364_f() { return func_76346_g(); }

    /** getTrueSource */
    @Nullable
    public Entity func_76346_g() { return null; }

    /** getDeathMessage: "death.attack.<type>" with the victim's name. */
    public ITextComponent func_151519_b(EntityLivingBase victim) {
        // Always the plain message with the victim's name as text; Minecraft's uses the display
        // name and a ".player" variant when a killer is credited.
        return new TextComponentTranslation("death.attack." + field_76373_n, victim.func_70005_c_());
    }

    public String toString() { return "DamageSource(" + field_76373_n + ")"; }
}
