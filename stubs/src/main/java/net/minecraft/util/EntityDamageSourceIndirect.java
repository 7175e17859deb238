// Stand-in for Minecraft's EntityDamageSourceIndirect: damage by a thing (a projectile) on behalf of
// another entity.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends EntityDamageSource {
    private final Entity indirect;

    public EntityDamageSourceIndirect(String type, Entity source, @Nullable Entity indirect) {
        super(type, source);
        this.indirect = indirect;
    }

    public Entity func_76364_f() { return field_76386_o; }

    public Entity func_76346_g() { return indirect; }
}
